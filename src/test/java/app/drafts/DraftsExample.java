/*
 * Walks the DAO through one session on a fresh in-memory database. Five drafts are inserted with
 * id 0, the newest two are loaded, and the next page is fetched with the last shown id as cursor.
 * Then one draft is deleted, and then all of them. print lists id, video and description after
 * each step.
 */
package app.drafts;

import androidx.room.Room;

import app.drafts.dao.DraftDao;

import com.devyazh.meoww.data.entities.Draft;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Saves, pages through and deletes drafts in an in-memory DraftDatabase, printing what each step
 * returns. Run it with: mvn -q test -Dtest=DraftsExample
 */
@RunWith(RobolectricTestRunner.class)
public class DraftsExample {
    @Test
    public void run() {
        DraftDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), DraftDatabase.class)
                .allowMainThreadQueries()
                .build();
        DraftDao dao = db.draftDao();
        // The ids stay 0, so the insert assigns 1 to 5 in array order, and latest then holds ids 5
        // and 4.
        Draft[] drafts = new Draft[5];
        for (int i = 0; i < drafts.length; i++) {
            drafts[i] = new Draft();
            drafts[i].video = "clip" + (i + 1) + ".mp4";
            drafts[i].description = "Draft " + (i + 1);
        }
        dao.insert(drafts);
        List<Draft> latest = dao.loadLatestDrafts(2);
        print("insert 5 drafts, then loadLatestDrafts(2)", latest);
        // With ids 5 and 4 shown, beforeId is 4, so the next page holds drafts 3 and 2, and
        // deleting next.get(0) removes draft 3.
        int beforeId = latest.get(latest.size() - 1).id;
        List<Draft> next = dao.loadDraftsBefore(beforeId, 2);
        print("loadDraftsBefore(" + beforeId + ", 2)", next);
        dao.delete(next.get(0));
        print("delete draft " + next.get(0).id + ", then loadLatestDrafts(10)", dao.loadLatestDrafts(10));
        dao.deleteAll();
        print("deleteAll, then loadLatestDrafts(10)", dao.loadLatestDrafts(10));
        db.close();
    }

    private static void print(String step, List<Draft> drafts) {
        System.out.println(step + ": " + drafts.size() + " drafts");
        for (Draft draft : drafts) {
            System.out.println("  #" + draft.id + " " + draft.video + " \"" + draft.description + "\"");
        }
    }
}
