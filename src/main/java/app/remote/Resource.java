/*
 * Extends the icons Resource type and exposes the shared ResourceFactory instance.
 */
package app.remote;

public interface Resource extends app.icons.Resource {

    public static final ResourceFactory FACTORY = ResourceFactory.INSTANCE;
}
