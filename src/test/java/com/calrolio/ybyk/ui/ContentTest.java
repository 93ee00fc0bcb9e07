/*
 * Drives the health tab's news, video and category pages and the community feed on top of seeded
 * backend records. It then asserts what the lists, detail screens, toasts and the backend's stored
 * records hold afterwards. Each test starts from MainActivity on one bottom-bar tab. healthList
 * finds the health lists through the fragment tree, and fromMenu reaches screens behind the feed's
 * popup menu. Several tests grow a collection by copying an existing record under new ids before
 * the screen opens, so the first load already sees them. The paging tests are built around twelve
 * rows per load, checked against fourteen records.
 */
package com.calrolio.ybyk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrolio.ybyk.AppTest;
import com.calrolio.ybyk.R;
import com.calrolio.ybyk.ui.activity.ArticleContentActivity;
import com.calrolio.ybyk.ui.activity.MainActivity;
import com.calrolio.ybyk.ui.activity.MyCircleListActivity;
import com.calrolio.ybyk.ui.activity.PublishCircleActivity;
import com.calrolio.ybyk.ui.activity.SubjectContentActivity;
import com.calrolio.ybyk.ui.fragment.ArticleFragment;
import com.calrolio.ybyk.ui.fragment.CommunityFragment;
import com.calrolio.ybyk.ui.fragment.HealthFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The health tab's articles, and the community feed.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentTest extends AppTest {

    /** The list of the health tab's page of that class. */
    private static RecyclerView healthList(MainActivity main, Class<? extends Fragment> page) {
        // Only HealthFragment among the activity's fragments is searched, and then its child
        // fragments, because the news, video and category pages are children of that tab.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HealthFragment) {
                for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
                    // An exact class comparison, so a subclass of the requested page does not
                    // match.
                    if (fragment.getClass() == page) {
                        return fragment.getView().findViewById(R.id.rv_base);
                    }
                }
            }
        }
        // Throwing AssertionError instead of returning null makes a missing page show up as a
        // failed test that names the page class.
        throw new AssertionError("no page " + page);
    }


    /** The main screen on the tab of the bottom bar's entry. */
    private static MainActivity mainOn(int entry) {
        MainActivity main = open(MainActivity.class);
        tap(main, entry);
        return main;
    }

    @Test
    public void healthTabListsNewsVideosAndCategories() {
        MainActivity main = mainOn(R.id.tv_tab_health);
        RecyclerView news = healthList(main, HealthFragment.NewsFragment.class);
        assertEquals(2, news.getAdapter().getItemCount());
        assertEquals("冬季如何预防流感", text(row(news, 0), R.id.tv_new_title));
        assertEquals("1", text(row(news, 0), R.id.tv_comment_count));

        // ll_sort_02 switches the health tab to its video page and ll_sort_03 to the category list
        // backed by ArticleFragment. Each list is looked up again after the switch because it
        // belongs to a different child fragment.
        tap(fragmentView(main, HealthFragment.class).findViewById(R.id.ll_sort_02));
        RecyclerView videos = healthList(main, HealthFragment.VideoFragment.class);
        assertEquals(1, videos.getAdapter().getItemCount());
        assertEquals("三分钟学会测量血压", text(row(videos, 0), R.id.tv_video_title));

        tap(fragmentView(main, HealthFragment.class).findViewById(R.id.ll_sort_03));
        RecyclerView categories = healthList(main, ArticleFragment.class);
        assertEquals(2, categories.getAdapter().getItemCount());
        assertEquals("高血压防治课堂", text(row(categories, 0), R.id.tv_new_title));
        // Tapping a category's image opens its subject screen, whose title is the category's
        // title.
        tap(row(categories, 0).findViewById(R.id.iv_new));
        SubjectContentActivity subject = next(main, SubjectContentActivity.class);
        assertEquals("高血压防治课堂", text(subject, R.id.tv_title));
        // Row 0 holds the banner and rows 1 and 2 the articles, so the second article is at index
        // 2 and the banner's pager is read from row 0.
        assertEquals("the banner and two articles", 3, rows(subject, R.id.rv_subject_content));
        assertEquals("降压药要按时吃", text(row(subject, R.id.rv_subject_content, 2), R.id.tv_new_title));
        ViewGroup banner = row(subject, R.id.rv_subject_content, 0).findViewById(R.id.banner);
        assertEquals(2, ((ViewPager) banner).getAdapter().getCount());
    }

    @Test
    public void readLikeAndCommentOnAnArticle() {
        // Logged in so that the like and the comment are sent as this user; the last test in the
        // file shows the toast a guest gets instead.
        loggedIn();
        MainActivity main = mainOn(R.id.tv_tab_health);
        RecyclerView news = healthList(main, HealthFragment.NewsFragment.class);
        tap(row(news, 0).findViewById(R.id.iv_new));
        ArticleContentActivity article = next(main, ArticleContentActivity.class);
        assertEquals("冬季如何预防流感", text(article, R.id.tv_article_title));
        // A plain news article hides the play-video control; the video entry opened further down
        // uses it.
        assertEquals(View.GONE, article.findViewById(R.id.tv_play_video).getVisibility());
        ViewGroup comments = article.findViewById(R.id.ll_comments);
        assertEquals("王大爷: 很实用，已经预约疫苗了。", ((TextView) comments.getChildAt(0)).getText().toString());

        // The like and the comment show on the open article at once. The new comment is appended
        // after the seeded one, so it is child 1 and carries the logged-in user's nickname.
        tap(article, R.id.tv_like);
        assertEquals("赞 1", text(article, R.id.tv_like));
        type(article, R.id.et_comment, "说得好");
        tap(article, R.id.bt_send);
        assertEquals(2, comments.getChildCount());
        assertEquals("用户8000: 说得好", ((TextView) comments.getChildAt(1)).getText().toString());

        // After the pull-down refresh, row 0 of the news list must show the backend's counts,
        // which now include the one like and the second comment added above.
        pullDown(fragmentView(main, HealthFragment.class), R.id.srl_base, R.id.rv_base);
        assertEquals("121", text(row(news, 0), R.id.tv_visitor_count));
        assertEquals("1", text(row(news, 0), R.id.tv_like_count));
        assertEquals("2", text(row(news, 0), R.id.tv_comment_count));

        tap(fragmentView(main, HealthFragment.class).findViewById(R.id.ll_sort_02));
        RecyclerView videos = healthList(main, HealthFragment.VideoFragment.class);
        // The video entry's play control starts an ACTION_VIEW intent whose data is the video file
        // under the backend's base URL.
        tap(row(videos, 0).findViewById(R.id.iv_play_video));
        ArticleContentActivity video = next(main, ArticleContentActivity.class);
        tap(video, R.id.tv_play_video);
        Intent play = shadowOf(video).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(backend.url() + "videos/blood-pressure.mp4", play.getDataString());
    }

    @Test
    public void newsPagesByTwelve() {
        // Twelve copies of news record 1, ids 100 to 111, join the two seeded articles for 14
        // records. The first load shows 12, one pull-up adds the other 2, and a second pull-up
        // finds nothing and shows the end-of-list toast.
        for (int i = 0; i < 12; i++) {
            // deepCopy leaves the seeded record unchanged while the copy gets its own id.
            JsonObject news = backend.state().byId("cms", "1").deepCopy();
            news.addProperty("id", 100 + i);
            backend.state().records("cms").add(news);
        }
        MainActivity main = mainOn(R.id.tv_tab_health);
        assertEquals(12, healthList(main, HealthFragment.NewsFragment.class).getAdapter().getItemCount());
        pullUp(fragmentView(main, HealthFragment.class), R.id.srl_base, R.id.rv_base);
        assertEquals(14, healthList(main, HealthFragment.NewsFragment.class).getAdapter().getItemCount());
        pullUp(fragmentView(main, HealthFragment.class), R.id.srl_base, R.id.rv_base);
        assertEquals("没有更多了", toast());
    }

    @Test
    public void communityFeedWithPicturesLikesAndComments() {
        // The feed starts with the two seeded posts; row 1 is the one with one picture and one
        // comment.
        MainActivity main = mainOn(R.id.tv_tab_community);
        assertEquals(2, rows(main, R.id.recyclerView));
        assertEquals("周先生", text(row(main, R.id.recyclerView, 0), R.id.tv_name));
        View first = row(main, R.id.recyclerView, 1);
        assertEquals("今天在社区测了血压，一切正常！", text(first, R.id.tv_content));
        assertEquals(1, ((ViewGroup) first.findViewById(R.id.ll_pics)).getChildCount());
        assertEquals(1, ((ViewGroup) first.findViewById(R.id.commentList)).getChildCount());

        // A copy of post 2 under id 3 is added after the screen has loaded, so only the pull-down
        // refresh can bring it in. It must then sit at row 0, above the older posts.
        JsonObject post = backend.state().byId("bbs", "2").deepCopy();
        post.addProperty("id", 3);
        post.addProperty("content", "新的一条");
        backend.state().records("bbs").add(post);
        pullDown(fragmentView(main, CommunityFragment.class), R.id.srl_circle, R.id.recyclerView);
        assertEquals(3, rows(main, R.id.recyclerView));
        assertEquals("新的一条", text(row(main, R.id.recyclerView, 0), R.id.tv_content));
    }

    @Test
    public void likeCommentAndReplyOnAPost() {
        loggedIn();
        MainActivity main = mainOn(R.id.tv_tab_community);
        // The backend check at the end reads post 1's comments, so row 1 is expected to be post 1.
        tap(row(main, R.id.recyclerView, 1).findViewById(R.id.tv_like));
        assertEquals("赞 1", text(row(main, R.id.recyclerView, 1), R.id.tv_like));

        tap(row(main, R.id.recyclerView, 1).findViewById(R.id.tv_comment));
        // Tapping comment opens the input bar. Sending it empty must be refused with a toast
        // before anything is posted.
        assertEquals(View.VISIBLE, main.findViewById(R.id.editTextBodyLl).getVisibility());
        tap(main, R.id.sendIv);
        assertEquals("评论内容不能为空...", toast());
        type(main, R.id.circleEt, "加油");
        tap(main, R.id.sendIv);
        ViewGroup comments = row(main, R.id.recyclerView, 1).findViewById(R.id.commentList);
        assertEquals(2, comments.getChildCount());

        // Tapping an existing comment starts a reply. The reply becomes the third entry of post
        // 1's stored comments (the seeded one, 加油, then 谢谢) under the logged-in user's nickname.
        tap(comments.getChildAt(0));
        type(main, R.id.circleEt, "谢谢");
        tap(main, R.id.sendIv);
        JsonArray kept = backend.state().byId("bbs", "1").getAsJsonArray("comments");
        assertEquals(3, kept.size());
        assertEquals("用户8000", kept.get(2).getAsJsonObject().get("nickname").getAsString());
        assertEquals("谢谢", kept.get(2).getAsJsonObject().get("content").getAsString());
    }

    /** The feed's menu entry. */
    private static <T extends Activity> T fromMenu(MainActivity main, int entry, Class<T> screen) {
        // The send icon opens a popup. Its entry is found through the application's latest popup
        // window and tapped, and the screen that entry starts is returned as the requested type.
        tap(fragmentView(main, CommunityFragment.class).findViewById(R.id.iv_send_circle));
        tap(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry));
        return next(main, screen);
    }

    @Test
    public void publishAPostWithAndWithoutPhotos() throws Exception {
        loggedIn();
        MainActivity main = mainOn(R.id.tv_tab_community);
        PublishCircleActivity publish = fromMenu(main, R.id.tv_publish_circle, PublishCircleActivity.class);
        // Sending with no text is refused with a toast before any picture work.
        tap(publish, R.id.tv_send_circle);
        assertEquals("圈子内容不能为空", toast());
        // Child 0 of the picture grid is tapped to start choosing pictures.
        tap(((ViewGroup) publish.findViewById(R.id.rv_circle_pic)).getChildAt(0));
        pickPictures(publish, 2);
        type(publish, R.id.et_circle_content, "晒晒体检报告");
        tap(publish, R.id.tv_send_circle);
        assertEquals("发布成功", toast());
        assertTrue(publish.isFinishing());
        // The two seeded posts sit at indexes 0 and 1, so the new post is at index 2. Its album
        // field lists the two pictures separated by commas.
        List<JsonObject> posts = backend.state().records("bbs");
        assertEquals(2, posts.get(2).get("album").getAsString().split(",").length);

        // The test resumes the main screen to see the new post on top of the feed with both
        // pictures.
        resume(main);
        View top = row(main, R.id.recyclerView, 0);
        assertEquals("晒晒体检报告", text(top, R.id.tv_content));
        assertEquals(2, ((ViewGroup) top.findViewById(R.id.ll_pics)).getChildCount());

        PublishCircleActivity textOnly = fromMenu(main, R.id.tv_publish_circle, PublishCircleActivity.class);
        type(textOnly, R.id.et_circle_content, "只有文字");
        tap(textOnly, R.id.tv_send_circle);
        // A post without pictures is stored at index 3 with an empty album string.
        assertEquals("", posts.get(3).get("album").getAsString());

        PublishCircleActivity gone = fromMenu(main, R.id.tv_publish_circle, PublishCircleActivity.class);
        tap(((ViewGroup) gone.findViewById(R.id.rv_circle_pic)).getChildAt(0));
        pickPictures(gone, 1);
        // Every file in the public pictures directory is deleted after picking, so the chosen
        // picture can no longer be read and sending fails at compression. The toast appears, the
        // send button stays clickable for another try, and no fifth record is stored.
        for (File picture : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles()) {
            picture.delete();
        }
        type(gone, R.id.et_circle_content, "图片已删除");
        tap(gone, R.id.tv_send_circle);
        assertEquals("图片压缩失败", toast());
        assertTrue("send can be tapped again", gone.findViewById(R.id.tv_send_circle).isClickable());
        assertEquals(4, posts.size());
    }

    @Test
    public void myPostsAreDeletedAfterConfirming() {
        User user = loggedIn();
        // Thirteen posts, ids 3 to 15, are made the user's own by copying post 2 and setting
        // user_id. The list shows 12, and a pull-up adds the 13th.
        for (int id = 3; id <= 15; id++) {
            JsonObject mine = backend.state().byId("bbs", "2").deepCopy();
            mine.addProperty("id", id);
            mine.addProperty("user_id", user.id);
            mine.addProperty("content", "我的圈子" + id);
            backend.state().records("bbs").add(mine);
        }
        MyCircleListActivity list = fromMenu(mainOn(R.id.tv_tab_community), R.id.tv_my_circle, MyCircleListActivity.class);
        assertEquals(12, rows(list, R.id.rv_mycircle));
        pullUp(list, R.id.srl_mycircle, R.id.rv_mycircle);
        assertEquals(13, rows(list, R.id.rv_mycircle));
        // Row 0 is expected to be post 15, the highest id, since that is the record checked as
        // gone after the delete.
        tap(row(list, R.id.rv_mycircle, 0).findViewById(R.id.tv_delete));
        // -2 is DialogInterface.BUTTON_NEGATIVE. The confirmation dialog is answered with it, and
        // the delete is expected to go through.
        answerDialog(-2);
        assertEquals("删除成功", toast());
        assertEquals(null, backend.state().byId("bbs", "15"));
        // Twelve of the user's posts remain after the delete, and the list is expected to reload
        // its first page, which holds all 12.
        assertEquals("the first page after the delete", 12, rows(list, R.id.rv_mycircle));
    }

    @Test
    public void feedPagesByTwelveAndShowsTheServersRefusal() {
        // Twelve copies of post 2 plus the two seeded posts make 14, so paging goes 12, then 14,
        // then the end-of-list toast.
        for (int i = 0; i < 12; i++) {
            JsonObject post = backend.state().byId("bbs", "2").deepCopy();
            post.addProperty("id", 100 + i);
            backend.state().records("bbs").add(post);
        }
        MainActivity main = mainOn(R.id.tv_tab_community);
        assertEquals(12, rows(main, R.id.recyclerView));
        pullUp(fragmentView(main, CommunityFragment.class), R.id.srl_circle, R.id.recyclerView);
        assertEquals(14, rows(main, R.id.recyclerView));
        pullUp(fragmentView(main, CommunityFragment.class), R.id.srl_circle, R.id.recyclerView);
        assertEquals("没有更多了", toast());
        // Resuming reloads the first 12. The next pull-up must bring 14 again, which needs loading
        // to go on from the first page and not from where the earlier paging stopped.
        resume(main);
        assertEquals(12, rows(main, R.id.recyclerView));
        pullUp(fragmentView(main, CommunityFragment.class), R.id.srl_circle, R.id.recyclerView);
        assertEquals("load more goes on from the first page", 14, rows(main, R.id.recyclerView));

        // This test never calls loggedIn(), so liking a post is refused with a login-prompt toast.
        tap(row(main, R.id.recyclerView, 0).findViewById(R.id.tv_like));
        assertEquals("a like without logging in", "请先登录", toast());
    }
}
