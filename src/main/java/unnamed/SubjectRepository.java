/*
 * An empty interface; SyncCallback casts it to SubjectRepositoryImpl to reach fetchConcepts.
 */
package unnamed;

public interface SubjectRepository {
}
