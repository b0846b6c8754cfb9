/*
 * Checks how SimpleSQLiteQuery binds its arguments to a program. Each kind of value goes to its
 * own bind method, starting at index 1. A query with no arguments binds nothing. A value of an
 * unsupported type makes bind throw.
 */
package sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SimpleSQLiteQueryTest {
    /** Records each bind as "index:kind=value". */
    private static final class RecordingProgram implements SupportSQLiteProgram {
        final List<String> binds = new ArrayList<>();

        @Override public void bindNull(int index) { binds.add(index + ":null"); }
        @Override public void bindString(int index, String value) { binds.add(index + ":string=" + value); }
        @Override public void bindDouble(int index, double value) { binds.add(index + ":double=" + value); }
        @Override public void bindLong(int index, long value) { binds.add(index + ":long=" + value); }
        /**
         * Records only the blob's length, since arrays have no useful toString.
         */
        @Override public void bindBlob(int index, byte[] value) { binds.add(index + ":blob=" + value.length); }
        @Override public void close() { }
    }

    @Test
    public void bindsEachKindOfValueFromIndexOne() {
        SupportSQLiteQuery query = new SimpleSQLiteQuery("SELECT * FROM t WHERE a = ?", new Object[] {
                null, new byte[3], 1.5f, 2.5d, 3L, 4, (short) 5, (byte) 6, "x", true, false});
        RecordingProgram program = new RecordingProgram();
        query.bind(program);
        assertEquals("SELECT * FROM t WHERE a = ?", query.getSql());
        // Float and double go to bindDouble, while long, int, short and byte go to bindLong. A
        // boolean is bound as a long, 1 for true and 0 for false.
        assertEquals(Arrays.asList("1:null", "2:blob=3", "3:double=1.5", "4:double=2.5", "5:long=3", "6:long=4",
                "7:long=5", "8:long=6", "9:string=x", "10:long=1", "11:long=0"), program.binds);

        RecordingProgram none = new RecordingProgram();
        // With no argument array, bind makes no calls.
        new SimpleSQLiteQuery("SELECT 1").bind(none);
        assertEquals(0, none.binds.size());
    }

    @Test
    public void refusesAnotherType() {
        // A Character is none of the supported kinds, so bind throws an IllegalArgumentException.
        SimpleSQLiteQuery query = new SimpleSQLiteQuery("SELECT ?", new Object[] {'c'});
        assertThrows(IllegalArgumentException.class, () -> query.bind(new RecordingProgram()));
    }
}
