/** Stands for Crashlytics' BreadcrumbSource (b: registerBreadcrumbHandler). */
package j5;

public interface a_2 {
    void b(k5.p_2 handler);
}
