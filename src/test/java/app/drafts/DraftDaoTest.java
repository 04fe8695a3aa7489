/*
 * Checks the DAO against a fresh in-memory database for each test. open builds the database and
 * takes its DAO, each test inserts drafts through the varargs insert and reads them back, and
 * close discards everything. The expected id lists pin down the ordering: loaders return drafts by
 * id, highest first, not by insertion order, and loadDraftsBefore returns only ids below the one
 * given.
 */
package app.drafts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteConstraintException;

import androidx.room.Room;

import app.drafts.dao.DraftDao;

import com.devyazh.meoww.data.entities.Draft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DraftDaoTest {
    private DraftDatabase db;
    private DraftDao dao;

    @Before
    public void open() {
        // Room refuses queries on the main thread unless this is set, and the tests call the DAO
        // directly.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), DraftDatabase.class)
                .allowMainThreadQueries()
                .build();
        dao = db.draftDao();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void insertSavesOneDraftAndSeveralAtOnce() {
        dao.insert(draft(0, "a.mp4"));
        dao.insert(draft(0, "b.mp4"), draft(0, "c.mp4"));
        List<String> videos = new ArrayList<>();
        for (Draft draft : dao.loadLatestDrafts(10)) {
            videos.add(draft.video);
        }
        // Newest first across both calls: c gets the highest generated id, so one varargs call
        // inserts its drafts in argument order.
        assertEquals(Arrays.asList("c.mp4", "b.mp4", "a.mp4"), videos);
    }

    @Test
    public void insertGivesIdZeroAFreshIdKeepsAnExplicitIdAndRejectsADuplicateWhole() {
        dao.insert(draft(7, "seven.mp4"), draft(0, "fresh.mp4"));
        // The explicit id 7 goes in first, so the generated id continues from the highest existing
        // one, giving 8.
        assertEquals(Arrays.asList(8, 7), ids(dao.loadLatestDrafts(10)));

        // The duplicate id 7 fails the whole call, so draft 20, listed before it, must not remain
        // either; the video of id 7 shows the original row was not overwritten.
        assertThrows(SQLiteConstraintException.class,
                () -> dao.insert(draft(20, "new.mp4"), draft(7, "duplicate.mp4")));
        List<Draft> kept = dao.loadLatestDrafts(10);
        assertEquals(Arrays.asList(8, 7), ids(kept));
        assertEquals("seven.mp4", kept.get(1).video);
    }

    @Test
    public void deleteRemovesOnlyTheDraftWithThatIdAndIgnoresAnUnknownId() {
        dao.insert(draft(1, "a.mp4"), draft(2, "b.mp4"));
        // Only the id matters: a null video still deletes draft 1, and a matching video under the
        // unknown id 99 deletes nothing and doesn't throw.
        dao.delete(draft(1, null));
        dao.delete(draft(99, "b.mp4"));
        assertEquals(Arrays.asList(2), ids(dao.loadLatestDrafts(10)));
    }

    @Test
    public void deleteAllRemovesEveryDraft() {
        dao.insert(draft(0, "a.mp4"), draft(0, "b.mp4"));
        dao.deleteAll();
        assertTrue(dao.loadLatestDrafts(10).isEmpty());
    }

    @Test
    public void loadLatestDraftsGivesTheNewestFirstAndNoneForACountOfZero() {
        dao.insert(draft(2, "b.mp4"), draft(3, "c.mp4"), draft(1, "a.mp4"));
        assertEquals(Arrays.asList(3, 2), ids(dao.loadLatestDrafts(2)));
        // A count of 0 acts as a limit of zero rows, giving an empty list rather than all drafts.
        assertTrue(dao.loadLatestDrafts(0).isEmpty());
    }

    @Test
    public void loadDraftsBeforePagesThroughEveryDraftOnce() {
        for (int i = 0; i < 10; i++) {
            dao.insert(draft(0, "clip" + i + ".mp4"));
        }
        List<List<Integer>> pages = new ArrayList<>();
        List<Draft> page = dao.loadLatestDrafts(3);
        // The pages.size() cap stops the loop after five pages if the cursor never runs out.
        while (!page.isEmpty() && pages.size() < 5) {
            pages.add(ids(page));
            // The last id of a page becomes the exclusive cursor: after 10, 9, 8 the next call
            // asks for ids below 8, and the final page holds only 1.
            page = dao.loadDraftsBefore(page.get(page.size() - 1).id, 3);
        }
        assertEquals(Arrays.asList(Arrays.asList(10, 9, 8), Arrays.asList(7, 6, 5), Arrays.asList(4, 3, 2),
                Arrays.asList(1)), pages);
    }

    @Test
    public void everyFieldRoundTripsThroughBothLoaders() {
        Draft full = draft(1, "video.mp4");
        full.screenshot = "shot.png";
        full.preview = "preview.webp";
        full.description = "description";
        full.language = "en";
        full.isPrivate = true;
        full.allowDuet = true;
        full.ctaLabel = "label";
        full.ctaLink = "https://example.com";
        full.location = "location";
        full.latitude = 0.0;
        full.longitude = -122.5;
        full.songId = 42;
        // Keeps every optional field null and sets only hasComments, so nulls and that lone flag
        // must round-trip too.
        Draft empty = draft(2, null);
        empty.hasComments = true;
        dao.insert(full, empty);

        // Cursor 3 lies above both ids, so loadDraftsBefore returns the same two rows, with id 2
        // first in each list.
        for (List<Draft> loaded : Arrays.asList(dao.loadLatestDrafts(2), dao.loadDraftsBefore(3, 2))) {
            assertEquals(fields(empty), fields(loaded.get(0)));
            assertEquals(fields(full), fields(loaded.get(1)));
        }
    }

    private static Draft draft(int id, String video) {
        Draft draft = new Draft();
        draft.id = id;
        draft.video = video;
        return draft;
    }

    private static List<Integer> ids(List<Draft> drafts) {
        List<Integer> ids = new ArrayList<>();
        for (Draft draft : drafts) {
            ids.add(draft.id);
        }
        return ids;
    }

    private static List<Object> fields(Draft draft) {
        // Boxes every column into one list so that a single assertEquals compares them all and
        // shows every value on a mismatch.
        return Arrays.asList(draft.id, draft.video, draft.screenshot, draft.preview, draft.description,
                draft.language, draft.isPrivate, draft.hasComments, draft.allowDuet, draft.ctaLabel,
                draft.ctaLink, draft.location, draft.latitude, draft.longitude, draft.songId);
    }
}
