package com.brivofen.loreley.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.brivofen.bz.loreley.R;
import com.brivofen.loreley.db.MessageDbHelper;
import com.brivofen.loreley.host.AndroidHost;
import com.brivofen.stubserver.Photo;
import com.brivofen.stubserver.StubApiServer;
import com.brivofen.stubserver.StubServers;
import com.brivofen.stubserver.User;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Jobs 16-24: photo detail, like, exchange, more menu, my photos, publish, share, like lists, exchange records. */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {
    StubApiServer server;
    AndroidHost host;
    User ann, bob;
    long time = 1700000000;

    @Before
    public void start() throws Exception {
        server = StubServers.start();
        host = new AndroidHost();
        host.useServer(server);
        ann = user("Ann", "female");
        bob = user("Bob", "male");
    }

    @After
    public void stop() {
        MessageDbHelper.getInstance(host.app).closeDatabase();
        server.stop();
    }

    private User user(String name, String gender) {
        User user = server.newUser();
        user.nickname = name;
        user.gender = gender;
        return user;
    }

    /** A photo already on the server, as if its owner had published it. */
    private Photo photo(User owner, String description, String... tags) {
        Photo photo = new Photo(server.newId(), owner.uid, time++);
        photo.imageUrl = photo.thumbUrl = photo.blurredUrl = server.saveFile(new byte[600], ".jpg");
        photo.description = description;
        photo.city = "Lyon";
        photo.musicStyleId = "jazz";
        for (String tag : tags) {
            photo.tagIds.add(tag);
        }
        server.photos.add(photo);
        return photo;
    }

    private PhotoDetailActivity openDetail(User viewer, Photo photo) {
        host.storeLogin(server, viewer);
        Intent intent = new Intent(host.app, PhotoDetailActivity.class);
        intent.putExtra("photoIsMine", viewer.uid.equals(photo.ownerUid));
        intent.putExtra("photofrom", "ExchangeRecordActivity");
        intent.putExtra("pid", photo.id);
        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();
        host.settle(1500);
        return detail;
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T next(Class<T> cls) {
        Activity next = host.nextActivity();
        assertEquals(cls, next == null ? null : next.getClass());
        host.settle(1500);
        return (T) next;
    }

    /** Hands the finished child's result back to the screen that started it. */
    private void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        host.settle(1500);
    }

    private static boolean shows(Activity activity, String text) {
        for (String shown : AndroidHost.visibleTexts(activity)) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void detailShowsPhotoOwnerTagsAndCounts() {
        Photo photo = photo(ann, "Sunset", "Mood/Calm", "Scene/Sea");
        photo.likes.put(bob.uid, 2);
        photo.likeTimes.put(bob.uid, time);
        PhotoDetailActivity detail = openDetail(bob, photo);
        assertTrue(shows(detail, "Ann"));
        assertTrue(shows(detail, "Sunset"));
        assertTrue(shows(detail, "Lyon"));
        assertTrue(shows(detail, "Calm Sea"));
        assertEquals("2", detail.tvNiceCount.getText().toString());
        assertEquals(1, detail.llNiceRecord.getChildCount());
    }

    @Test
    public void likeTapsAreSentAsOneCountAfterThePause() throws Exception {
        Photo photo = photo(ann, "Sunset");
        PhotoDetailActivity detail = openDetail(bob, photo);
        detail.llNice.performClick();
        assertTrue(await(() -> photo.likeCount() == 1));
        for (int i = 0; i < 3; i++) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
            detail.llNice.performClick();
            Thread.sleep(300);
            System.out.println("TIMING " + android.os.SystemClock.elapsedRealtime() + " " + detail.tvNiceCount.getText());
        }
        assertEquals("4", detail.tvNiceCount.getText().toString());
        assertEquals(1, photo.likeCount());
        host.settle(3000);
        assertEquals(Integer.valueOf(4), photo.likes.get(bob.uid));
    }

    /** Lets the app run until the condition holds, for at most ten seconds of real time. */
    private boolean await(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            host.settle(100);
        }
        return condition.getAsBoolean();
    }
}
