package app.dranotra;

import handler.AbstractScope;
import handler.ScopeMarker;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ScopedBase extends AbstractScope implements ScopeMarker {
    private ScopedBase() {}
    /**
     * The marker argument is not kept; only the private no-arg constructor runs.
     */
    public ScopedBase(DefaultConstructorMarker marker){ this();}
}
