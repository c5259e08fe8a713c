// Stand-in for the PermissionsDispatcher library (not served here): the answer to a rationale.
package permissions.dispatcher;

public interface PermissionRequest {

    /** Proceed: go on and ask for the permissions. */
    void a();

    /** Cancel: give up without asking. */
    void b();
}
