/*
 * Copies an app's APK, and its matching .odex file when one exists, into backup folders under
 * names built from the package name and version. It can also write a package-info XML file for the
 * app. install decides for each package whether to copy at all, either calling installApk or doing
 * the same naming and APK copy inline. The copies go through buildOutputPath and optimizeDex, and
 * the saved path is recorded in a PathHolder. When asked, install then passes the AppInfo to the
 * PackageInfoXmlHandler made in the constructor to write the XML. install takes its folders from
 * BackupPaths, not from the directory fields.
 */
package com.ixveto.android.strings;

import android.content.Context;

import com.a.c.a.Disposable;
import com.kit.core.base.PathHolder;
import com.a.d.a.xmlconfig.FileUtils;
import com.toolkit.android.core.task.CancelToken;
import com.kit.core.system.shell.RootShell;
import com.kit.util.android.fs.FilePermissions;
import com.a.d.a.StringUtils;
import com.kit.util.lang.io.StreamUtils;
import com.ixveto.android.appmanager.BackupPaths;

import java.io.File;

public final class ApkInstaller implements Disposable {
	private Context context = null;
	private PackageInfoXmlHandler optimizer = null;
	private String odexDir = null;
	private String apkDir = null;
	private String libDir = null;
	private String dataDir = null;
	private String nativeLibDir = null;

	public ApkInstaller(Context paramContext) {
		this.context = paramContext;
		this.odexDir = null;
		this.apkDir = null;
		this.libDir = null;
		this.dataDir = null;
		this.optimizer = new PackageInfoXmlHandler(paramContext);
	}
	
	/**
	 * The stream check runs only when verifyEntireFile is set. The root shell check runs only when
	 * verifyChecksumOnly is set and the stream check did not pass. With both flags false the
	 * result is false and the file is not touched.
	 */
	public static boolean verifyFile(String filePath, boolean verifyEntireFile,
			boolean verifyChecksumOnly) {
		boolean useVerified = false;
		
		if (verifyEntireFile)
			useVerified = StreamUtils.verifyFile(filePath);
		
		if (!useVerified && verifyChecksumOnly) 
			useVerified = RootShell.verifyFile(filePath);
		
		return useVerified;
	}
	
	/**
	 * A stream copy is tried only for user-manageable apps. The root shell copy runs only when
	 * useNative is set, the stream copy did not succeed, and the token, if given, is not
	 * cancelled. So a non-manageable app with useNative false is never copied and yields false.
	 */
	private static boolean optimizeDex(String sourcePath, String targetPath, 					
			boolean userManageable, boolean useNative, 
			CancelToken cancellable) {
		// duplicate the file using stream
		boolean copied = false;
		
		if (userManageable) 
			copied = StreamUtils.copyFile(sourcePath, 
					targetPath, cancellable);
		
		// fall back to the shell unless cancelled
		if (!copied)  
			if (cancellable == null || !cancellable.isCancelled()) {
				if (useNative)
					copied = RootShell.copyFile(sourcePath, targetPath);
			}
		
		return copied;
	}
	
	/**
	 * Creates odexDir first, then returns the root shell result unchanged.
	 */
	public static boolean verifyLibrary(String libPath, String odexDir) {
		boolean verified = false;
		
		// create the target folder
		StreamUtils.makeDirs(odexDir);
		
		final String cmd = 
			FileUtils.getDirectory(libPath, ".");
		verified = RootShell.verifyLibrary(cmd, odexDir);
		
		return verified;
	}
	
	/**
	 * Flag 8 turns off both the odex and APK copies, yet the APK target name is still stored in
	 * apkSavedPath and true is returned. Otherwise the odex step gates the APK copy. For example,
	 * with installLocation 2 and foo.odex beside foo.apk, the odex is copied with the shell
	 * fallback allowed, and the APK is copied only if that copy returned true. A missing odex
	 * counts as success.
	 */
	public static boolean installApk(AppInfo appInfo, String sourceApk, 
			String apkDir, int installLocation, PathHolder apkSavedPath, 
			CancelToken cancellable) {
		boolean  copied = false;
		// flag 2: allow the shell fallback when copying
		final boolean verifyNative = PackageNames.hasFlag(installLocation, 2); 
		// flag 8: skip copying
		boolean needODEX = !PackageNames.hasFlag(installLocation, 8);
		
		// ODEX
		final String odexFile = 
			sourceApk.replace(".apk", ".odex"); 
		if (needODEX) {
			if ((new File(odexFile)).exists()) {
				// the odex file exists, copy it as well
				final String targetName = buildOutputPath(sourceApk, 					
						Integer.valueOf(appInfo.getVersionCode()).toString(), 
						apkDir, appInfo.getPackageName(), "odex"); 
										
				copied = optimizeDex(odexFile, targetName, 
						appInfo.isUserManageable(), verifyNative, cancellable);
				
				// change the access permission 
				FilePermissions.chmod(targetName, 777);
			} else {
				copied = true;
			}			
		}
		
		final boolean _skipDex_ODEX = !needODEX;
		
		boolean success = true;
		
		// build the output target name
		final String targetName = buildOutputPath(sourceApk,
				Integer.valueOf(appInfo.getVersionCode()).toString(), 
				apkDir, appInfo.getPackageName(), 
				null);
					
		// Set before any copy, so callers get the target name even when the copy is skipped or
		// fails.
		apkSavedPath.path = targetName;
		
		// DEX, if requested
		if (!_skipDex_ODEX) {
			// success now carries the odex outcome; copied is reset so it reflects only the APK
			// copy.
			success = copied;				
			copied = false;
			
			if (success && optimizeDex(sourceApk, targetName, 
					appInfo.isUserManageable(), verifyNative, cancellable)) {
				copied = true;
			}
			success = copied;
			
			// change the access permission 
			if (success) {
				FilePermissions.chmod(targetName, 777);
				appInfo.setNativeLibDir(targetName);
				appInfo.setBackupApkExists(true);
			}
		}
						
		return success;
	}
	
	/**
	 * Builds apkDir + "/" + name, then the separator and version, then "." and the extension. The
	 * name is the package name, or the source file's base name when the package name is empty,
	 * passed through toSafeName. A null or empty expectedExt falls back to the source file's
	 * extension. For example, com.x, version 12, apkDir /b and ext odex give /b/ +
	 * toSafeName(com.x) + separator + 12 + .odex. An empty version drops the separator as well.
	 */
	public static String buildOutputPath(String fullPath,
			String version, String apkDir, 
			String packageName, 
			String expectedExt) {
		String targetName = null;
		if (StringUtils.isEmpty(expectedExt))
			expectedExt = StreamUtils.getExtension(fullPath);

		final String appName = 
			(StringUtils.isEmpty(packageName) ? StreamUtils.getBaseName(fullPath) :
				packageName);
		final String safeName = 
			StreamUtils.toSafeName(appName);
		
		targetName = safeName;
		
		// version
		if (!StringUtils.isEmpty(version)) {
			targetName += PackageNames.getVersionSeparator() + version;
		}
				
		// for instance, /sdcard/apk
		String brandedName = apkDir + "/" + targetName;
		
		if (!StringUtils.isEmpty(expectedExt)) {
    		// for instance, /sdcard/apk/product, given extension "apk", will become
			//  /sdcard/apk/product.apk
    		brandedName += ("." + expectedExt);    		
		}
		
		// save
		targetName = brandedName;
		
		return targetName;
	}
	
	public final String getOdexDir() {
		return this.odexDir;
	}

	public final void setOdexDir(String odexDir) {
		this.odexDir = odexDir;
	}

	public final String getApkDir() {
		return this.apkDir;
	}

	public final void setApkDir(String apkDir) {
		this.apkDir = apkDir;
	}

	public final String getLibDir() {
		return this.libDir;
	}

	public final void setLibDir(String libDir) {
		this.libDir = libDir;
	}

	/**
	 * After this getOptimizer returns null, and install must not be called again with flag 256,
	 * since its XML step uses optimizer.
	 */
	@Override
	public final void dispose() {
		this.optimizer.dispose();
		this.optimizer = null;
		this.odexDir = null;
		this.apkDir = null;
		this.libDir = null;
		this.context = null;
	}

	public final void setDataDir(String dataDir) {
		this.dataDir = dataDir;
	}

	public final PackageInfoXmlHandler getOptimizer() {
		return this.optimizer;
	}

	/**
	 * A system package that was never updated is backed up only with flag 512; without it hasData
	 * stays false and the call returns false. Without flag 512, any other package gets flag 8
	 * applied first, the flag the inline branch tests to skip the copy. Success needs hasData and,
	 * when flag 256 is set, a saved XML file; only then is the backup flag set.
	 */
	public final boolean install(AppInfo displayinfo, 
			String paramString, int paramInt, 
			CancelToken paramc) {
		final PathHolder apkSavedPath = new PathHolder();
		
		boolean allSuccess = false;
		// flag 256: create the xml file
		final boolean createXML = 
			PackageNames.hasFlag(paramInt, 256);
		// flag 512: also handle system packages
		final boolean forceSystem = 
			PackageNames.hasFlag(paramInt, 512);
		if (!forceSystem)
			paramInt = PackageNames.applyFlag(paramInt, 8);
		
		boolean hasData = false;
		
		if (displayinfo.isSystemPackage() &&
				!displayinfo.isUpdatedSystemPackage()) {
			if (forceSystem) {
				
				hasData = installApk(displayinfo, paramString, 
						BackupPaths.getSysApkPath(), 
						paramInt, apkSavedPath, paramc);
			}
		} else {
			// the path is looked up again below
			BackupPaths.getApkPath();
			final boolean verifyNative = PackageNames.hasFlag(paramInt, 2);
			final boolean skipDex = PackageNames.hasFlag(paramInt, 8);
			
			// only the apk is copied here, without odex and permission change
			final String targetName = buildOutputPath(paramString,
					Integer.valueOf(displayinfo.getVersionCode()).toString(), 
					BackupPaths.getApkPath(), displayinfo.getPackageName(), 
					null);
			apkSavedPath.path = targetName;
			
			if (!skipDex) {
				hasData = optimizeDex(paramString, targetName, 
						displayinfo.isUserManageable(), verifyNative, paramc);
				if (hasData) {
					displayinfo.setNativeLibDir(targetName);
					displayinfo.setBackupApkExists(true);
				}
			} else {
				hasData = true;
			}
		}
					
		allSuccess = true;
		allSuccess = allSuccess && hasData;
		
		//if configuration is required
		if ((createXML)) {
			boolean isXMLCreated = false;
			// save the package info file
			if (hasData) {
				final String aStorePath = 
					BackupPaths.getApkInfoPath();
				// Reuses the path recorded earlier and sets it on the AppInfo before the handler
				// receives it.
				final String xmlName = apkSavedPath.path.toString();
				final String versionCode = Integer.valueOf(
						displayinfo.getVersionCode()).toString();
				displayinfo.setNativeLibDir(xmlName);				
				
				final String expectedPath = buildOutputPath(paramString, 
						versionCode, aStorePath, 
						displayinfo.getPackageName(), "xml");
				
				// These three calls must stay in this order, since the save uses the info set just
				// before it. The XML name comes from buildOutputPath in the apk-info folder with
				// extension xml.
				optimizer.setPackageInfo(displayinfo);
				isXMLCreated = optimizer.saveToFile(expectedPath, null);								
				optimizer.clearPackageInfo();
			}
			allSuccess = allSuccess && isXMLCreated;
		}
				
		if (allSuccess)
			displayinfo.setBackupFlag(true);
		
		return allSuccess;
	}


	public final void setNativeLibDir(String nativeLibDir) {
		this.nativeLibDir = nativeLibDir;
	}
}
