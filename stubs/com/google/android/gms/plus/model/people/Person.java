package com.google.android.gms.plus.model.people;

/**
 * Stand-in for a Google+ profile (not served by any registry at this API's age): the name parts
 * that the plug-in reads.
 */
public class Person {
	private final Name name;

	public Person(String familyName, String givenName) {
		name = new Name(familyName, givenName);
	}

	public Name getName() {
		return name;
	}

	public static class Name {
		private final String familyName;
		private final String givenName;

		private Name(String familyName, String givenName) {
			this.familyName = familyName;
			this.givenName = givenName;
		}

		public String getFamilyName() {
			return familyName;
		}

		public String getGivenName() {
			return givenName;
		}
	}
}
