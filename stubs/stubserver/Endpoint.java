// Stand-in for the app's server: one endpoint, from a request to its reply.
package stubserver;

/** Answers one action; reads the request's parameters and the store, never a canned reply. */
public interface Endpoint {
    Reply handle(Req req) throws Exception;
}
