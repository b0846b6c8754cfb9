/*
 * Abstraction over an SQLite database offering transactions, queries returning Android Cursors
 * with optional cancellation, raw and parameterised SQL execution and statement compilation; being
 * Closeable, it can be closed with try-with-resources.
 */
package sqlite;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

public interface SupportSQLiteDatabase extends Closeable {
   boolean inTransaction();

   void beginTransaction();

   Cursor query(SupportSQLiteQuery query);

   void endTransaction();

   boolean isOpen();

   List getAttachedDatabases();

   String getPath();

   void execSQL(String sql);

   SupportSQLiteStatement compileStatement(String sql);

   Cursor query(SupportSQLiteQuery query, CancellationSignal cancellationSignal);

   void setTransactionSuccessful();

   void execSQL(String sql, Object[] bindArgs);

   Cursor rawQuery(String query);
}
