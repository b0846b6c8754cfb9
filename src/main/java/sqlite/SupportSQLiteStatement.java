/*
 * Compiled statement that adds execution of inserts and of updates or deletes.
 */
package sqlite;

public interface SupportSQLiteStatement extends SupportSQLiteProgram {
   long executeInsert();

   int executeUpdateDelete();
}
