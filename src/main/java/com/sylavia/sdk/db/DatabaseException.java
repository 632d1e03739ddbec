package com.sylavia.sdk.db;

/**
 * Thrown when a database cannot be used, e.g. a damaged store the user declined to rebuild.
 */
public class DatabaseException extends Exception {

	public DatabaseException() {
	}
}
