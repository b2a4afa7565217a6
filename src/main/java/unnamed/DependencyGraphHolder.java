/*
 * Lets a class expose its dependency graph to code that needs its providers.
 */
package unnamed;

public interface DependencyGraphHolder {
    DependencyGraph getDependencyGraph();
}
