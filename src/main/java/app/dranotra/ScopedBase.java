package app.dranotra;

import handler.AbstractScope;
import handler.ScopeMarker;

import scope.Scope;

public abstract class ScopedBase extends AbstractScope implements ScopeMarker {
    private ScopedBase() {}
    /**
     * The scope argument is not kept; only the private no-arg constructor runs.
     */
    public ScopedBase(Scope scope){ this();}
}
