/*
 * SQLite helper for the content database, with tables for subjects, subject nodes and questions.
 * It reads rows as strings, builds nodes with their question ids, and upserts rows from JSON
 * arrays. Readers append ORDER BY rowid, so rows come back in the order they were last written.
 * query and findById go through an LRU cache chosen by the caller, so repeated lookups skip the
 * database.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obvono.common.data.SubjectNode;
import com.obvono.common.data.SubjectNodeProblemQuestion;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class QuestionRepository extends SQLiteOpenHelper {
    public QuestionRepository(Context context) {
        super(context, "content.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE id columns make CONFLICT_REPLACE in store swap an existing row for the new
        // one instead of adding a duplicate.
        db.execSQL("CREATE TABLE ProblemSubject (problemSubjectId INTEGER UNIQUE, subject TEXT)");
        db.execSQL("CREATE TABLE SubjectNode (subjectNodeId INTEGER UNIQUE, problemSubjectId INTEGER, name TEXT)");
        db.execSQL("CREATE TABLE ProblemQuestion (problemQuestionId INTEGER UNIQUE, subjectNodeId INTEGER, question TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Object findById(SimpleCache cache, long id) {
        return cache.get(id);
    }

    public Observable<String> query(SimpleCache cache, String where) {
        // The cache value for a clause must be a list of rows; the first column of each row
        // becomes one emitted string, so two matching rows give two items in rowid order.
        return Observable.just(where).flatMapIterable(clause -> (List<String[]>) cache.get(clause)).map(row -> row[0]);
    }

    public List<String[]> rows(String sql, String... args) {
        List<String[]> rows = new ArrayList<>();
        // The suffix goes after the caller's SQL, so sql must not already end with ORDER BY or
        // LIMIT; the cursor is closed when the block ends.
        try (Cursor cursor = getReadableDatabase().rawQuery(sql + " ORDER BY rowid", args)) {
            while (cursor.moveToNext()) {
                String[] row = new String[cursor.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    // Every column is read as a string, so numeric ids come back as text for
                    // callers to parse, and a NULL column gives null.
                    row[i] = cursor.getString(i);
                }
                rows.add(row);
            }
        }
        return rows;
    }

    public List<SubjectNode> nodes(String where, String value) {
        List<SubjectNode> nodes = new ArrayList<>();
        // The where text must contain one ? placeholder, which value fills.
        for (String[] row : rows("SELECT subjectNodeId, name FROM SubjectNode WHERE " + where, value)) {
            nodes.add(new SubjectNode(Long.parseLong(row[0]), row[1]));
        }
        return nodes;
    }

    public SubjectNode loadNode(long subjectNodeId) {
        String id = String.valueOf(subjectNodeId);
        // At most one node matches because subjectNodeId is UNIQUE; the loop returns on its first
        // pass, and no match gives null.
        for (SubjectNode node : nodes("subjectNodeId = ?", id)) {
            for (String[] row : rows("SELECT problemQuestionId FROM ProblemQuestion WHERE subjectNodeId = ?", id)) {
                node.questions.add(new SubjectNodeProblemQuestion(Long.parseLong(row[0])));
            }
            return node;
        }
        return null;
    }

    public void store(JSONArray rows, String table, String idColumn, String valueColumn, String parentColumn, long parentId) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            ContentValues values = new ContentValues();
            // Each JSON object must have both keys, or getLong or getString throws JSONException;
            // rows written before the failure stay written.
            values.put(idColumn, rows.getJSONObject(i).getLong(idColumn));
            values.put(valueColumn, rows.getJSONObject(i).getString(valueColumn));
            if (parentColumn != null) {
                // A null parentColumn, as the subject catalog passes, leaves parentId unused.
                values.put(parentColumn, parentId);
            }
            // Storing id 5 twice replaces the first row; the new row gets a new rowid and so moves
            // to the end of rowid order.
            getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
