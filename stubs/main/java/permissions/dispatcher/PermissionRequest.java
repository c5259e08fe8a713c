// Stand-in for the PermissionsDispatcher library (not served here): the answer to a rationale.
package permissions.dispatcher;

public interface PermissionRequest {

    /** Goes on and asks for the permissions. */
    void proceed();

    /** Gives up without asking. */
    void cancel();
}
