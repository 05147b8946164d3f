/*
 * Builds short-lived lookup tables that map package-name strings to an AppCategory, and answers
 * queries against them through findCategory. register fills three static tables from byte arrays
 * held in other classes, each turned into text by StringUtils.decode. The tables are an ordered
 * prefix list, a contains list with at most one entry, and an exact-name map. register then passes
 * a new RiskUpdater and the caller's CancelToken to FirewallManager.visitCache, and clears all
 * three tables before it returns. The tables therefore hold data only during a register call.
 * findCategory returns null whenever none of the tables matches.
 */
package com.ixveto.android.strings;

import com.app.core.base.Disposable;
import com.toolkit.android.core.task.CancelToken;
import com.base.util.device.root.SuBinaries;
import com.a.d.a.Logger;
import com.a.d.a.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Every piece of state lives in static fields, and instances have no fields of their own. Creating
 * or releasing an instance therefore does not change what findCategory sees; only register fills
 * and empties the tables.
 */
public final class PackageClassifier implements Disposable {
   /**
    * Holds the prefix rules in insertion order, and the order sets precedence: findCategory stops
    * at the first pattern that starts the name. LinkedList iterates in the order addPrefixRule
    * appended, so the first prefix call in register wins. Duplicate patterns are not filtered out
    * here, unlike in exactCache.
    */
   static List prefixRules = new LinkedList();
   /**
    * Holds substring rules, which are consulted only after both the exact map and every prefix
    * rule have missed. register adds to it directly rather than through a helper. It gets at most
    * one entry per register call, and only when the decoded pattern is not empty.
    */
   static List containsRules = new LinkedList();
   /**
    * Maps a full decoded name to a CategoryHolder and gives constant-time lookups ahead of the
    * linear rule lists. Keys are unique. addExactRule keeps the first category registered for a
    * name and never overwrites it, so the order of calls in register decides the category of any
    * name that appears twice.
    */
   static final Map exactCache = new HashMap();

   // Exact matches win; otherwise the first prefix rule, then the first contains rule decides.
   static CategoryHolder findCategory(String packageName) {
      // Null is the result for "no category". It survives to the return when the name is empty or
      // when all three stages miss.
      CategoryHolder holder = null;
      // A name that StringUtils.isEmpty rejects skips all three tables, so the method returns null
      // without iterating anything.
      if(!StringUtils.isEmpty(packageName)) {
         // An exact hit returns the very holder stored in exactCache, not a copy. Every caller
         // asking for the same name therefore receives the same object, while that entry exists.
         holder = (CategoryHolder)exactCache.get(packageName);
         // The prefix scan runs only when the exact lookup missed. A name that is registered
         // exactly and also starts with a prefix pattern keeps its exact category. For example, a
         // name registered as CORE_ANDROID that also begins with the COMPONENT_ANDROID prefix
         // still resolves to CORE_ANDROID.
         if(holder == null) {
            // The scan is linear over prefixRules. register adds at most 14 entries, so each miss
            // in the exact map costs at most 14 startsWith checks.
            Iterator iterator = prefixRules.iterator();
            while(iterator.hasNext()) {
               PackageCategory rule = (PackageCategory)iterator.next();
               // startsWith matches the pattern literally at position zero, with no separator
               // check. The pattern "p.q" therefore matches both "p.q.r" and "p.qz", because only
               // the leading characters are compared.
               if(packageName.startsWith(rule.getPackageName())) {
                  // Prefix matches build a new holder on each call. Unlike exact hits, two lookups
                  // of the same name by prefix return two distinct CategoryHolder objects.
                  holder = new CategoryHolder(rule.getCategory());
                  // Stopping at the first match makes list order the tie-breaker. Suppose "p." is
                  // added before "p.q." with different categories. Then "p.q.r" takes the category
                  // of "p.", because the scan breaks at the first of the two patterns even though
                  // the second is longer.
                  break;
               }
            }
         }

         // A single null check covers both earlier misses. It is also false after an exact hit,
         // because in that case holder came from the map. The contains stage therefore runs only
         // when neither the exact map nor any prefix gave a result.
         if(holder == null) {
            // Scans containsRules in insertion order. With its single possible entry, this is one
            // contains check per fully unmatched name.
            Iterator iterator = containsRules.iterator();
            while(iterator.hasNext()) {
               PackageCategory rule = (PackageCategory)iterator.next();
               // contains finds the pattern anywhere in the name, including the middle or the end.
               // The pattern "q.r" matches "p.q.r.s" and "q.r", but not "q-r". register tags a
               // contains hit with COMPONENT_MANUFACTURE.
               if(packageName.contains(rule.getPackageName())) {
                  holder = new CategoryHolder(rule.getCategory());
                  // Breaks at the first hit for the same first-wins reason as the prefix loop.
                  // Another contains rule added later would only ever apply to names the earlier
                  // ones miss.
                  break;
               }
            }
         }
      }

      // Returns the stored holder for exact hits, a fresh holder for prefix or contains hits, and
      // null otherwise. Once register has cleared the tables, every call returns null until they
      // are filled again.
      return holder;
   }

   /**
    * Turns one byte array into a startsWith pattern tagged with a category and appends it to
    * prefixRules. Call order matters: a later pattern only decides names that every earlier
    * pattern fails to start.
    */
   private static void addPrefixRule(byte[] encoded, AppCategory category) {
      // A null array adds nothing and raises no error, so a missing source array leaves the prefix
      // list unchanged.
      if(encoded != null) {
         String pattern = StringUtils.decode(encoded);
         // An empty decoded pattern is dropped. An empty prefix would start every name, and would
         // so claim every name that the exact map misses.
         if(!StringUtils.isEmpty(pattern)) {
            // The pattern is appended without a duplicate check. A repeated pattern is harmless,
            // because the first copy always matches first and the second is never reached.
            prefixRules.add(new PackageCategory(pattern, category));
         }

      }
   }

   /**
    * Turns one byte array into an exact name and stores it in exactCache with a new holder. A name
    * already present keeps its first category, and the repeat is only logged.
    */
   private static void addExactRule(byte[] encoded, AppCategory category) {
      String packageName = StringUtils.decode(encoded);
      // Empty decoded names are skipped, so the map never gets an empty-string key for
      // findCategory to miss or hit.
      if(!StringUtils.isEmpty(packageName)) {
         // First registration wins. Suppose a name is first added as COMPONENT_MANUFACTURE and
         // later as APP_MANUFACTURE. findCategory then returns COMPONENT_MANUFACTURE for it, and
         // the second call only produces a warning.
         if(!exactCache.containsKey(packageName)) {
            // Each accepted name gets its own holder. Two names that share a category therefore
            // still have separate holder objects in the map.
            CategoryHolder holder = new CategoryHolder(category);
            exactCache.put(packageName, holder);
         } else {
            // Logs the name followed by " already exists!" under a null tag. The category passed
            // on that call is discarded without any other signal to register.
            Logger.warn((String)null, packageName + " already exists!");
         }
      }
   }

   /**
    * Fills all three tables, lets the manager walk its cache with a new RiskUpdater, then empties
    * the tables. There are 14 prefix calls, one contains rule and 558 exact calls. The exact map
    * can end up smaller than 558 because empty and duplicate names are dropped. The table building
    * never checks the callback; it is only passed on to visitCache.
    */
   public static void register(FirewallManager manager, CancelToken callback) {
      // The prefix rules come first, and their order is their precedence. The single
      // COMPONENT_ANDROID prefix is checked ahead of everything else, so it decides any name it
      // starts that the exact map did not resolve.
      addPrefixRule(PackageCategory.encodedConst01, AppCategory.COMPONENT_ANDROID);
      // There are six COMPONENT_MANUFACTURE prefixes, on this call and the next five. They are
      // checked after the COMPONENT_ANDROID prefix but before every APP_* prefix.
      addPrefixRule(PackageCategory.encodedConst02, AppCategory.COMPONENT_MANUFACTURE);
      addPrefixRule(PackageCategory.encodedConst03, AppCategory.COMPONENT_MANUFACTURE);
      addPrefixRule(PackageCategory.encodedConst04, AppCategory.COMPONENT_MANUFACTURE);
      addPrefixRule(PackageCategory.encodedConst05, AppCategory.COMPONENT_MANUFACTURE);
      addPrefixRule(PackageCategory.encodedConst06, AppCategory.COMPONENT_MANUFACTURE);
      addPrefixRule(PackageCategory.encodedConst07, AppCategory.COMPONENT_MANUFACTURE);
      // There is one APP_ANDROID prefix, then one APP_GOOGLE prefix. Both sit behind all seven
      // COMPONENT_* prefixes, so a name matching a component prefix never reaches them.
      addPrefixRule(PackageCategory.encodedConst08, AppCategory.APP_ANDROID);
      addPrefixRule(PackageCategory.encodedConst09, AppCategory.APP_GOOGLE);
      // Five APP_MANUFACTURE prefixes close the prefix list. As the last entries, they only decide
      // names that every earlier prefix fails to start.
      addPrefixRule(PackageCategory.encodedConst10, AppCategory.APP_MANUFACTURE);
      addPrefixRule(PackageCategory.encodedConst11, AppCategory.APP_MANUFACTURE);
      addPrefixRule(PackageCategory.encodedConst12, AppCategory.APP_MANUFACTURE);
      addPrefixRule(PackageCategory.encodedConst13, AppCategory.APP_MANUFACTURE);
      addPrefixRule(PackageCategory.encodedConst14, AppCategory.APP_MANUFACTURE);
      // The only contains rule repeats the null and empty guards of addPrefixRule, but adds to
      // containsRules instead. A null or empty result leaves containsRules empty, and the contains
      // stage of findCategory then matches nothing.
      if(PackageCategory.encodedConst15 != null) {
         String pattern = StringUtils.decode(PackageCategory.encodedConst15);
         if(!StringUtils.isEmpty(pattern)) {
            containsRules.add(new PackageCategory(pattern, AppCategory.COMPONENT_MANUFACTURE));
         }
      }

      // The exact rules start here, and their order matters only for names that appear more than
      // once: the earliest call fixes the category. There are two CORE_ANDROID names on this call
      // and the next, and both come before every other exact group.
      addExactRule(EncodedPrefHolder.encodedValue01, AppCategory.CORE_ANDROID);
      addExactRule(EncodedPrefHolder.encodedValue02, AppCategory.CORE_ANDROID);
      // This is the only CORE_MANUFACTURE entry. Being the third exact call, it outranks every
      // later group if its name recurs there.
      addExactRule(EncodedTagHolder.encodedValue, AppCategory.CORE_MANUFACTURE);
      // There are 50 COMPONENT_ANDROID names, running to the encodedComponent50 call. They cover
      // encodedComponent01 to 50, registered out of numeric order. Their order among themselves
      // matters little: all share one category, so a repeat inside the group costs only a warning.
      addExactRule(AndroidComponents.encodedComponent42, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent41, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent40, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent39, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent38, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent37, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent36, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent35, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent34, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent32, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent33, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent31, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent30, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent29, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent28, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent27, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent26, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent25, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent24, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent23, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent22, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent21, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent20, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent19, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent18, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent17, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent16, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent15, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent14, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent13, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent12, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent01, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent02, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent03, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent04, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent05, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent06, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent07, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent08, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent09, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent10, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent11, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent43, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent44, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent45, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent46, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent47, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent48, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent49, AppCategory.COMPONENT_ANDROID);
      addExactRule(AndroidComponents.encodedComponent50, AppCategory.COMPONENT_ANDROID);
      // There are 21 COMPONENT_GOOGLE names, encodedGoogle01 to 21, with their order mixed as in
      // the group above. They are registered after the component names, so a name shared with that
      // group stays COMPONENT_ANDROID.
      addExactRule(GoogleComponents.encodedGoogle13, AppCategory.COMPONENT_GOOGLE);
      addExactRule(GoogleComponents.encodedGoogle12, AppCategory.COMPONENT_GOOGLE);
      addExactRule(GoogleComponents.encodedGoogle11, AppCategory.COMPONENT_GOOGLE);
      addExactRule(GoogleComponents.encodedGoogle10, AppCategory.COMPONENT_GOOGLE);
      addExactRule(GoogleComponents.encodedGoogle09, AppCategory.COMPONENT_GOOGLE);
      addExactRule(GoogleComponents.encodedGoogle08, AppCategory.COMPONENT_GOOGLE);
      addExactRule(GoogleComponents.encodedGoogle07, AppCategory.COMPONENT_GOOGLE);
      addExactRule(GoogleComponents.encodedGoogle06, AppCategory.COMPONENT_GOOGLE);
      addExactRule(GoogleComponents.encodedGoogle05, AppCategory.COMPONENT_GOOGLE);
      addExactRule(GoogleComponents.encodedGoogle04, AppCategory.COMPONENT_GOOGLE);
      addExactRule(GoogleComponents.encodedGoogle01, AppCategory.COMPONENT_GOOGLE);
      addExactRule(GoogleComponents.encodedGoogle02, AppCategory.COMPONENT_GOOGLE);
      addExactRule(GoogleComponents.encodedGoogle03, AppCategory.COMPONENT_GOOGLE);
      addExactRule(GoogleComponents.encodedGoogle14, AppCategory.COMPONENT_GOOGLE);
      addExactRule(GoogleComponents.encodedGoogle15, AppCategory.COMPONENT_GOOGLE);
      addExactRule(GoogleComponents.encodedGoogle16, AppCategory.COMPONENT_GOOGLE);
      addExactRule(GoogleComponents.encodedGoogle17, AppCategory.COMPONENT_GOOGLE);
      addExactRule(GoogleComponents.encodedGoogle18, AppCategory.COMPONENT_GOOGLE);
      addExactRule(GoogleComponents.encodedGoogle19, AppCategory.COMPONENT_GOOGLE);
      addExactRule(GoogleComponents.encodedGoogle20, AppCategory.COMPONENT_GOOGLE);
      addExactRule(GoogleComponents.encodedGoogle21, AppCategory.COMPONENT_GOOGLE);
      // The COMPONENT_MANUFACTURE exact names begin here and run to the EncodedNameHolder call.
      // They total 244 across seven source classes, and this class supplies the first 28.
      addExactRule(EncodedStringsB.encodedPart28, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsB.encodedPart27, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsB.encodedPart26, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsB.encodedPart25, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsB.encodedPart24, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsB.encodedPart23, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsB.encodedPart22, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsB.encodedPart21, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsB.encodedPart20, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsB.encodedPart19, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsB.encodedPart18, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsB.encodedPart17, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsB.encodedPart16, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsB.encodedPart15, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsB.encodedPart14, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsB.encodedPart13, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsB.encodedPart12, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsB.encodedPart11, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsB.encodedPart10, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsB.encodedPart09, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsB.encodedPart08, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsB.encodedPart07, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsB.encodedPart06, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsB.encodedPart05, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsB.encodedPart04, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsB.encodedPart03, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsB.encodedPart01, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsB.encodedPart02, AppCategory.COMPONENT_MANUFACTURE);
      // The 35 StringTable names, still COMPONENT_MANUFACTURE. Any of them that repeats a name
      // already added above keeps its earlier category and logs a warning instead.
      addExactRule(StringTable.encodedValue35, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue34, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue33, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue32, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue31, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue30, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue29, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue28, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue27, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue26, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue25, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue24, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue23, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue22, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue21, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue20, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue19, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue18, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue17, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue16, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue15, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue14, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue13, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue12, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue11, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue10, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue09, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue08, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue07, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue06, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue05, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue04, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue03, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue01, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(StringTable.encodedValue02, AppCategory.COMPONENT_MANUFACTURE);
      // The 51 EncodedStrings names, running from encodedAY down to encodedA, all
      // COMPONENT_MANUFACTURE. Registering them in descending order changes nothing in the result,
      // because they share one category.
      addExactRule(EncodedStrings.encodedAY, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedAX, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedAW, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedAV, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedAU, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedAT, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedAS, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedAR, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedAQ, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedAP, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedAO, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedAN, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedAM, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedAL, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedAK, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedAJ, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedAI, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedAH, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedAG, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedAF, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedAE, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedAD, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedAC, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedAB, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedAA, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedZ, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedY, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedX, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedW, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedV, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedU, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedT, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedS, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedR, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedQ, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedP, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedO, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedN, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedM, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedL, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedK, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedJ, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedI, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedH, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedG, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedF, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedE, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedD, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedC, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedB, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings.encodedA, AppCategory.COMPONENT_MANUFACTURE);
      // The 122 EncodedStrings2 names, 066 down to 001 and then 067 up to 122, all
      // COMPONENT_MANUFACTURE. This is the largest single block of exact calls in register.
      addExactRule(EncodedStrings2.encodedData066, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData065, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData064, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData063, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData062, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData061, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData060, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData059, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData058, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData057, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData056, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData055, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData054, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData053, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData052, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData051, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData050, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData049, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData048, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData047, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData046, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData045, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData044, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData043, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData042, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData041, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData040, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData039, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData038, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData037, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData036, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData035, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData034, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData033, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData032, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData031, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData030, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData029, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData028, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData027, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData026, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData025, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData024, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData023, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData022, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData021, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData020, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData019, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData018, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData017, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData016, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData015, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData014, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData013, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData012, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData011, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData010, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData009, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData008, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData007, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData006, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData005, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData004, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData003, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData002, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData001, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData067, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData068, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData069, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData070, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData071, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData072, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData073, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData074, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData075, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData076, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData077, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData078, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData079, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData080, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData081, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData082, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData083, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData084, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData085, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData086, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData087, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData088, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData089, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData090, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData091, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData092, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData093, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData094, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData095, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData096, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData097, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData098, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData099, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData100, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData101, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData102, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData103, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData104, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData105, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData106, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData107, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData108, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData109, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData110, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData111, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData112, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData113, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData114, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData115, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData116, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData117, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData118, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData119, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData120, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData121, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStrings2.encodedData122, AppCategory.COMPONENT_MANUFACTURE);
      // Three EncodedStringsA names, then four EncodedStringsC names, still COMPONENT_MANUFACTURE.
      // They come late in the component run, so they only set the category of names not seen
      // earlier.
      addExactRule(EncodedStringsA.encodedPart1, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsA.encodedPart2, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsA.encodedPart3, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsC.encodedPart4, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsC.encodedPart3, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsC.encodedPart2, AppCategory.COMPONENT_MANUFACTURE);
      addExactRule(EncodedStringsC.encodedPart1, AppCategory.COMPONENT_MANUFACTURE);
      // The last COMPONENT_MANUFACTURE exact entry, bringing that category's exact total to 244.
      addExactRule(EncodedNameHolder.encodedValue, AppCategory.COMPONENT_MANUFACTURE);
      // Six COMPONENT_MISC names, from EncodedKeyHolder, MiscPackages and MiscServices. They come
      // after every other COMPONENT_* group, so a name shared with those groups keeps the earlier
      // category.
      addExactRule(EncodedKeyHolder.encodedValue, AppCategory.COMPONENT_MISC);
      addExactRule(MiscPackages.encodedPackage02, AppCategory.COMPONENT_MISC);
      addExactRule(MiscPackages.encodedPackage01, AppCategory.COMPONENT_MISC);
      addExactRule(MiscServices.encodedService01, AppCategory.COMPONENT_MISC);
      addExactRule(MiscServices.encodedService02, AppCategory.COMPONENT_MISC);
      addExactRule(MiscServices.encodedService03, AppCategory.COMPONENT_MISC);
      // Eight names taken from SuBinaries, encodedSu10 to 17, all tagged AppCategory.SU. They are
      // looked up only by exact name, because no prefix or contains rule uses SU.
      addExactRule(SuBinaries.encodedSu10, AppCategory.SU);
      addExactRule(SuBinaries.encodedSu11, AppCategory.SU);
      addExactRule(SuBinaries.encodedSu12, AppCategory.SU);
      addExactRule(SuBinaries.encodedSu13, AppCategory.SU);
      addExactRule(SuBinaries.encodedSu14, AppCategory.SU);
      addExactRule(SuBinaries.encodedSu15, AppCategory.SU);
      addExactRule(SuBinaries.encodedSu16, AppCategory.SU);
      addExactRule(SuBinaries.encodedSu17, AppCategory.SU);
      // Six TESTER_MANUFACTURE names, encodedValue01 to 06. This is the only source of that
      // category in the tables, since no prefix rule produces it.
      addExactRule(EncodedClassHolder.encodedValue06, AppCategory.TESTER_MANUFACTURE);
      addExactRule(EncodedClassHolder.encodedValue05, AppCategory.TESTER_MANUFACTURE);
      addExactRule(EncodedClassHolder.encodedValue04, AppCategory.TESTER_MANUFACTURE);
      addExactRule(EncodedClassHolder.encodedValue03, AppCategory.TESTER_MANUFACTURE);
      addExactRule(EncodedClassHolder.encodedValue01, AppCategory.TESTER_MANUFACTURE);
      addExactRule(EncodedClassHolder.encodedValue02, AppCategory.TESTER_MANUFACTURE);
      // There are 28 APP_ANDROID exact names. Together with the single APP_ANDROID prefix, they
      // are the two ways a name can resolve to APP_ANDROID, and the exact ones are checked first.
      addExactRule(EncodedStringTableOne.encodedText26, AppCategory.APP_ANDROID);
      addExactRule(EncodedStringTableOne.encodedText25, AppCategory.APP_ANDROID);
      addExactRule(EncodedStringTableOne.encodedText24, AppCategory.APP_ANDROID);
      addExactRule(EncodedStringTableOne.encodedText23, AppCategory.APP_ANDROID);
      addExactRule(EncodedStringTableOne.encodedText22, AppCategory.APP_ANDROID);
      addExactRule(EncodedStringTableOne.encodedText21, AppCategory.APP_ANDROID);
      addExactRule(EncodedStringTableOne.encodedText20, AppCategory.APP_ANDROID);
      addExactRule(EncodedStringTableOne.encodedText19, AppCategory.APP_ANDROID);
      addExactRule(EncodedStringTableOne.encodedText18, AppCategory.APP_ANDROID);
      addExactRule(EncodedStringTableOne.encodedText17, AppCategory.APP_ANDROID);
      addExactRule(EncodedStringTableOne.encodedText16, AppCategory.APP_ANDROID);
      addExactRule(EncodedStringTableOne.encodedText15, AppCategory.APP_ANDROID);
      addExactRule(EncodedStringTableOne.encodedText14, AppCategory.APP_ANDROID);
      addExactRule(EncodedStringTableOne.encodedText13, AppCategory.APP_ANDROID);
      addExactRule(EncodedStringTableOne.encodedText12, AppCategory.APP_ANDROID);
      addExactRule(EncodedStringTableOne.encodedText11, AppCategory.APP_ANDROID);
      addExactRule(EncodedStringTableOne.encodedText10, AppCategory.APP_ANDROID);
      addExactRule(EncodedStringTableOne.encodedText09, AppCategory.APP_ANDROID);
      addExactRule(EncodedStringTableOne.encodedText08, AppCategory.APP_ANDROID);
      addExactRule(EncodedStringTableOne.encodedText07, AppCategory.APP_ANDROID);
      addExactRule(EncodedStringTableOne.encodedText06, AppCategory.APP_ANDROID);
      addExactRule(EncodedStringTableOne.encodedText05, AppCategory.APP_ANDROID);
      addExactRule(EncodedStringTableOne.encodedText04, AppCategory.APP_ANDROID);
      addExactRule(EncodedStringTableOne.encodedText03, AppCategory.APP_ANDROID);
      addExactRule(EncodedStringTableOne.encodedText02, AppCategory.APP_ANDROID);
      addExactRule(EncodedStringTableOne.encodedText01, AppCategory.APP_ANDROID);
      addExactRule(EncodedStringTableOne.encodedText27, AppCategory.APP_ANDROID);
      addExactRule(EncodedStringTableOne.encodedText28, AppCategory.APP_ANDROID);
      // There are 10 APP_GOOGLE exact names. A name outside this set reaches APP_GOOGLE only
      // through the single APP_GOOGLE prefix.
      addExactRule(EncodedStringTableTwo.encodedText08, AppCategory.APP_GOOGLE);
      addExactRule(EncodedStringTableTwo.encodedText07, AppCategory.APP_GOOGLE);
      addExactRule(EncodedStringTableTwo.encodedText06, AppCategory.APP_GOOGLE);
      addExactRule(EncodedStringTableTwo.encodedText05, AppCategory.APP_GOOGLE);
      addExactRule(EncodedStringTableTwo.encodedText04, AppCategory.APP_GOOGLE);
      addExactRule(EncodedStringTableTwo.encodedText03, AppCategory.APP_GOOGLE);
      addExactRule(EncodedStringTableTwo.encodedText01, AppCategory.APP_GOOGLE);
      addExactRule(EncodedStringTableTwo.encodedText02, AppCategory.APP_GOOGLE);
      addExactRule(EncodedStringTableTwo.encodedText09, AppCategory.APP_GOOGLE);
      addExactRule(EncodedStringTableTwo.encodedText10, AppCategory.APP_GOOGLE);
      // The APP_MANUFACTURE exact names begin here and run to the EncodedStringTableFive calls,
      // 180 in all across six source classes. This holder supplies the first four.
      addExactRule(EncodedMessageHolder.encodedValue01, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedMessageHolder.encodedValue02, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedMessageHolder.encodedValue03, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedMessageHolder.encodedValue04, AppCategory.APP_MANUFACTURE);
      // There are 36 EncodedStringTableThree names, still APP_MANUFACTURE, registered from
      // encodedText36 down to 01.
      addExactRule(EncodedStringTableThree.encodedText36, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText35, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText34, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText33, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText32, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText31, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText30, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText29, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText28, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText27, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText26, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText25, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText24, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText23, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText22, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText21, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText20, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText19, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText18, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText17, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText16, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText15, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText14, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText13, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText12, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText11, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText10, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText09, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText08, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText07, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText06, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText05, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText04, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText03, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText02, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableThree.encodedText01, AppCategory.APP_MANUFACTURE);
      // There are 39 EncodedClassTable names, encodedClass39 down to 01, all APP_MANUFACTURE.
      addExactRule(EncodedClassTable.encodedClass39, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass38, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass37, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass36, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass35, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass34, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass33, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass32, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass31, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass30, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass29, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass28, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass27, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass26, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass25, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass24, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass23, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass22, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass21, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass20, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass19, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass18, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass17, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass16, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass15, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass14, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass13, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass12, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass11, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass10, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass09, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass08, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass07, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass06, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass05, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass04, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass03, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass02, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedClassTable.encodedClass01, AppCategory.APP_MANUFACTURE);
      // There are 81 EncodedStringTable names, 26 down to 01 and then 27 up to 81, all
      // APP_MANUFACTURE. This is the largest APP_MANUFACTURE block.
      addExactRule(EncodedStringTable.encodedBlob26, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob25, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob24, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob23, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob22, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob21, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob20, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob19, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob18, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob17, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob16, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob15, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob14, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob13, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob12, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob11, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob10, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob09, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob08, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob07, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob06, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob05, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob04, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob03, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob02, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob01, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob27, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob28, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob29, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob30, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob31, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob32, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob33, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob34, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob35, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob36, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob37, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob38, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob39, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob40, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob41, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob42, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob43, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob44, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob45, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob46, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob47, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob48, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob49, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob50, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob51, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob52, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob53, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob54, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob55, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob56, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob57, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob58, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob59, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob60, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob61, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob62, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob63, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob64, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob65, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob66, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob67, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob68, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob69, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob70, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob71, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob72, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob73, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob74, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob75, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob76, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob77, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob78, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob79, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob80, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTable.encodedBlob81, AppCategory.APP_MANUFACTURE);
      // There are 10 EncodedTextTable names, then 10 EncodedStringTableFive names, which end the
      // APP_MANUFACTURE group at 180 exact calls.
      addExactRule(EncodedTextTable.encodedText10, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedTextTable.encodedText09, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedTextTable.encodedText08, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedTextTable.encodedText07, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedTextTable.encodedText06, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedTextTable.encodedText05, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedTextTable.encodedText04, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedTextTable.encodedText03, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedTextTable.encodedText02, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedTextTable.encodedText01, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableFive.encodedText10, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableFive.encodedText09, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableFive.encodedText08, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableFive.encodedText07, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableFive.encodedText06, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableFive.encodedText05, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableFive.encodedText04, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableFive.encodedText03, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableFive.encodedText02, AppCategory.APP_MANUFACTURE);
      addExactRule(EncodedStringTableFive.encodedText01, AppCategory.APP_MANUFACTURE);
      // Two APP_USER names are the last exact rules. APP_USER comes from nowhere else in these
      // tables, and being last, these two lose to any earlier registration of the same name.
      addExactRule(EncodedStringTableFour.encodedText01, AppCategory.APP_USER);
      addExactRule(EncodedStringTableFour.encodedText02, AppCategory.APP_USER);
      // With a null manager, the tables are built and then cleared at once. The call's only
      // lasting effect is then any duplicate warnings that were logged.
      if(manager != null) {
         // This is the only point where the tables are fully built, so any use of findCategory
         // meant to see them has to happen before this call returns. After register moves on to
         // the clear calls, lookups find empty tables.
         manager.visitCache(new RiskUpdater(), callback);
      }

      // Emptying all three tables leaves nothing behind after register returns. A later register
      // call then rebuilds from scratch, without tripping the duplicate check in addExactRule on
      // names from an earlier call.
      prefixRules.clear();
      containsRules.clear();
      // The exact map is cleared as well, so entries from this call cannot shadow a different
      // category registered by the next register call.
      exactCache.clear();
   }

   /**
    * Has nothing to free: the class keeps no instance state, and register itself clears the static
    * tables.
    */
   @Override
   public final void release() {
   }
}
