/*
 * Binds positional values by type onto a compiled SQL program that can be closed.
 */
package sqlite;

import java.io.Closeable;

public interface SupportSQLiteProgram extends Closeable {
   void bindNull(int index);

   void bindString(int index, String value);

   void bindDouble(int index, double value);

   void bindLong(int index, long value);

   void bindBlob(int index, byte[] value);
}
