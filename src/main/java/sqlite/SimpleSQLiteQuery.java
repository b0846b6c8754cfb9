/*
 * Holds an SQL string with optional positional arguments and binds them onto a
 * SupportSQLiteProgram when bind is called.
 */
package sqlite;

public final class SimpleSQLiteQuery implements SupportSQLiteQuery {
   private final String sql;
   private final Object[] bindArgs;

   public SimpleSQLiteQuery(String sql) {
      // Without arguments the array is null, and bindAll then binds nothing.
      this(sql, null);
   }

   public SimpleSQLiteQuery(String sql, Object[] bindArgs) {
      this.sql = sql;
      this.bindArgs = bindArgs;
   }

   /**
    * Maps each Java value to the matching bind call: Float is widened to double, Integer, Short
    * and Byte to long, Boolean to 1 or 0, and null to bindNull; any other type throws
    * IllegalArgumentException.
    */
   private static void bindArg(SupportSQLiteProgram statement, int index, Object arg) {
      if (arg == null) {
         statement.bindNull(index);
      } else if (arg instanceof byte[]) {
         statement.bindBlob(index, (byte[])arg);
      } else if (arg instanceof Float) {
         statement.bindDouble(index, ((Float)arg).floatValue());
      } else if (arg instanceof Double) {
         statement.bindDouble(index, (Double)arg);
      } else if (arg instanceof Long) {
         statement.bindLong(index, (Long)arg);
      } else if (arg instanceof Integer) {
         statement.bindLong(index, ((Integer)arg).intValue());
      } else if (arg instanceof Short) {
         statement.bindLong(index, ((Short)arg).shortValue());
      } else if (arg instanceof Byte) {
         statement.bindLong(index, ((Byte)arg).byteValue());
      } else if (arg instanceof String) {
         statement.bindString(index, (String)arg);
      } else if (arg instanceof Boolean) {
         statement.bindLong(index, ((Boolean)arg).booleanValue() ? 1L : 0L);
      } else {
         throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index + " Supported types: null, byte[], float, double, long, int, short, byte, string");
      }
   }

   public static void bindAll(SupportSQLiteProgram statement, Object[] bindArgs) {
      // A null array is allowed and leaves the statement unbound.
      if (bindArgs != null) {
         // Bind indexes start at 1.
         for (int i = 0; i < bindArgs.length; ++i) {
            // For arguments {"a", 5} this binds "a" at index 1 and 5 as a long at index 2.
            bindArg(statement, i + 1, bindArgs[i]);
         }
      }
   }

   @Override
   public String getSql() {
      return this.sql;
   }

   @Override
   public void bind(SupportSQLiteProgram statement) {
      bindAll(statement, this.bindArgs);
   }
}
