package sqlite;

// Stands in for AndroidX SQLite's query: SQL text whose arguments the query binds to a program.
public interface SupportSQLiteQuery {
    String getSql();

    /**
     * AndroidX names this bindTo and also declares getArgCount, which this stub lacks.
     */
    void bind(SupportSQLiteProgram statement);
}
