/*
 * Pairs a package name with its AppCategory. Both fields are set once by the constructor and only
 * read afterwards.
 */
package com.ixveto.android.strings;

final class PackageCategory {

	private String packageName = null;
	private AppCategory category;


	/**
	 * Fifteen package-private static byte arrays, reachable from the other classes of this
	 * package. Arrays are mutable, so code that reads them must leave their contents unchanged.
	 */
	static final byte[] 
	                   encodedConst09 = 
		{89, 50, 57, 116, 76, 109, 100, 118, 98, 50, 100, 115, 90, 83, 52, 61, 10},

		encodedConst10 = 
		{89, 50, 57, 116, 76, 109, 104, 48, 89, 121, 52, 61, 10 },  

		encodedConst11 = 
		{89, 50, 57, 116, 76, 110, 78, 108, 89, 121, 52, 61, 10 },

		encodedConst12 = 
		{89, 50, 57, 116, 76, 110, 78, 104, 98, 88, 78, 49, 98, 109, 99, 117, 10 },

		encodedConst13 = 
		{89, 50, 57, 116, 76, 109, 49, 118, 100, 71, 57, 121, 98, 50, 120, 104, 76, 103, 61, 61, 10}, 

		encodedConst14 = 
		{89, 50, 57, 116, 76, 110, 78, 118, 98, 110, 108, 108, 99, 109, 108, 106, 99, 51, 78, 118, 98, 105, 52, 61, 10}, 

		encodedConst15 = 
		{98, 71, 70, 49, 98, 109, 78, 111, 90, 88, 73, 61, 10},


		encodedConst01 =
		{89, 50, 57, 116, 76, 109, 70, 117, 90, 72, 74, 118, 97, 87, 81, 117, 99, 72, 74, 118, 100, 109, 108, 107, 90, 88, 73, 61, 10},

		encodedConst02 = 
		{89, 50, 57, 116, 76, 109, 104, 48, 89, 121, 53, 119, 99, 109, 57, 50, 97, 87, 82, 108, 99, 103, 61, 61, 10}, 

		encodedConst03 = 
		{89, 50, 57, 116, 76, 110, 78, 108, 89, 121, 53, 104, 98, 109, 82, 121, 98, 50, 108, 107, 76, 110, 66, 121, 98, 51, 90, 112, 90, 71, 86, 121, 10}, 

		encodedConst04 = 
		{89, 50, 57, 116, 76, 109, 49, 118, 100, 71, 57, 121, 98, 50, 120, 104, 76, 109, 74, 115, 100, 88, 73, 117, 99, 72, 74, 118, 100, 109, 108, 107, 90, 88, 73, 61, 10}, 

		encodedConst05 = 
		{89, 50, 57, 116, 76, 109, 49, 118, 100, 71, 57, 121, 98, 50, 120, 104, 76, 109, 74, 115, 100, 88, 73, 117, 99, 50, 86, 121, 100, 109, 108, 106, 90, 81, 61, 61, 10}, 			

		encodedConst06 = 
		{89, 50, 57, 116, 76, 109, 49, 118, 100, 71, 57, 121, 98, 50, 120, 104, 76, 109, 70, 117, 90, 72, 74, 118, 97, 87, 81, 117, 99, 72, 74, 118, 100, 109, 108, 107, 90, 88, 73, 61, 10},

		encodedConst07 = 
		{89, 50, 57, 116, 76, 110, 78, 118, 98, 110, 108, 108, 99, 109, 108, 106, 99, 51, 78, 118, 98, 105, 53, 119, 99, 109, 57, 50, 97, 87, 82, 108, 99, 103, 61, 61, 10}, 

		encodedConst08 = 
		{89, 50, 57, 116, 76, 109, 70, 117, 90, 72, 74, 118, 97, 87, 81, 117, 10};

	/**
	 * Stores both arguments as given. A null name or category is accepted and later returned
	 * unchanged by the getters.
	 */
	public PackageCategory(final String packageName, 
			final AppCategory category) {
		this.packageName = packageName;
		this.category = category;		
	}	

	public final String getPackageName() {
		return this.packageName;
	}

	public final AppCategory getCategory() {
		return this.category;
	}
}
