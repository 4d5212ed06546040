// Stand-in for the app's server: a module's set of endpoints (one class per app module).
package stubserver;

/**
 * One app module's endpoints. A class named stubserver.&lt;Module&gt;Handler (see StubServer.MODULES)
 * that implements this and has a public no-argument constructor is found and registered when the
 * server starts, so each module adds its file without touching the others.
 */
public interface ModuleHandler {
    void register(Router router, Store store);
}
