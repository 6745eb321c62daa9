/*
 * Runs the catalogue threads synchronously with run() rather than start(). Each one posts its
 * result to a main-looper Handler that copies every Message into got, and last() drains the looper
 * and returns the newest. The order is fixed: the file name from what 2 feeds the fetch, and the
 * fetch's what 3 JSON is parsed by MainActivity.parseMuLu into a list. SaveToBaseThread then
 * writes that list, and MuLuDao reads it back as a tree.
 */
package com.selsavo.kst91;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selsavo.kst91.datebase.MuLuDao;
import com.selsavo.kst91.thread.RootFileMuLuThread;
import com.selsavo.kst91.thread.RootFileNameThread;
import com.selsavo.kst91.thread.SaveToBaseThread;
import com.selsavo.kst91.util.MuLu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app's threads against the stand-in server: answers reach the code as it parses them. */
public class ThreadsTest extends AppTest {

	final List<Message> got = new ArrayList<Message>();
	final Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			// The copy is needed because the looper recycles the original after handleMessage
			// returns, which would clear its what and obj.
			got.add(Message.obtain(msg));
		}
	};

	Message last() {
		// Without idling, posted messages stay queued, got may still be empty, and get(size - 1)
		// would throw for index -1.
		org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
		return got.get(got.size() - 1);
	}

	@Test
	public void catalogueIsFetchedSavedAndReadBackAsATree() throws Exception {
		new RootFileNameThread(handler).run();
		Message name = last();
		assertEquals(2, name.what);
		assertEquals("mulu_20150301.json", name.obj);
		new RootFileMuLuThread(handler, (String) name.obj).run();
		Message json = last();
		assertEquals(3, json.what);
		// MainActivity's own parse, as its handler runs it
		MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
		List<MuLu> list = new ArrayList<MuLu>();
		// parseMuLu fills the activity's listMuLu field; putting the local list there hands those
		// same nodes to SaveToBaseThread below.
		org.robolectric.util.ReflectionHelpers.setField(main, "listMuLu", list);
		assertTrue(main.parseMuLu(new JSONArray((String) json.obj).getJSONObject(0), "0", "0"));
		new SaveToBaseThread(RuntimeEnvironment.getApplication(), handler, list).run();
		assertEquals(4, last().what);
		List<MuLu> kuaiji = new MuLuDao(RuntimeEnvironment.getApplication())
				.queryById("acd4ac9f-0d5c-40cf-87c4-ce5a0f3d566b");
		assertEquals(2, kuaiji.size());
		// The first node found for that UID has two children, and the first child carries the
		// course UID KJ101.
		assertEquals(2, kuaiji.get(0).getLists().size());
		assertEquals("KJ101", kuaiji.get(0).getLists().get(0).getCourseUID());
	}
}
