package com.alvolio.music.modules.practice;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvolio.music.AppTestSupport;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.utils.audio.AudioRecordFunc;
import com.alvolio.music.common.views.RedLine;
import com.alvolio.music.common.views.LigatureRelativeLayout;
import com.alvolio.music.modules.practice.widget.LigatureFragment;
import com.alvolio.music.modules.practice.widget.PaintDragLineFragment;
import com.alvolio.music.modules.practice.widget.PaintFillColorFragment;
import com.alvolio.music.modules.practice.widget.PaintMatchColorFragment;
import com.alvolio.music.modules.practice.widget.PaintPuzzleFragment;
import com.alvolio.music.modules.practice.widget.PaintSortFragment;
import com.alvolio.music.modules.practice.widget.SingFragment;
import com.alvolio.music.modules.practice.widget.PaintingPracticeFragment;
import com.alvolio.music.modules.practice.widget.PrimaryPracticeActivity;
import com.alvolio.music.modules.practice.widget.RhythmFragment;
import com.alvolio.music.modules.practice.widget.ScantronActivity;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.modules.eBook.widget.EBookActivity;
import com.alvolio.music.modules.myHomeWork.HomeWorkAndGrowthTest;
import com.alvolio.music.modules.practice.widget.CreatSelfExamActivity;
import com.alvolio.music.modules.practice.widget.PaintExpressionFragment;
import com.alvolio.music.modules.practice.widget.PitchActivity;
import com.lanlelix.EasyRecyclerView;
import com.yongchun.library.model.LocalMedia;
import com.yongchun.library.view.ImageSelectorActivity;
import org.robolectric.shadows.ShadowDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

import stubserver.StubServer;

import static com.alvolio.music.modules.practice.PracticeTest.confirm;
import static com.alvolio.music.modules.practice.PracticeTest.field;
import static com.alvolio.music.modules.practice.PracticeTest.fragment;
import static com.alvolio.music.modules.practice.PracticeTest.openTesting;
import static com.alvolio.music.modules.practice.PracticeTest.recycler;
import static com.alvolio.music.modules.practice.PracticeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The question types PracticeTest leaves out, each answered through its own fragment's views and scored by the stand-in. */
@Config(qualifiers = "w400dp-h5000dp")
@RunWith(RobolectricTestRunner.class)
public class QuestionTypesTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        ShadowChoreographer.setPaused(true);
        BaseApplication.isLogOut = false;
    }

    @After
    public void framesAgain() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowAudioRecord.clearSource();
        ShadowChoreographer.setPaused(false);
    }

    /** Painting sort: the pictures tapped in the popup in their right order are sent as "1,2,3" and scored right. */
    @Test
    public void sortTappedInOrderIsScoredRight() throws Exception {
        AppTestSupport.login();
        TestingActivity testing = openPainting(5);
        PaintSortFragment sort = fragment(testing, PaintSortFragment.class);
        sort.getView().findViewById(R.id.ll_answer).performClick();
        AppTestSupport.settle(300);
        PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pop);
        GridView grid = find(pop.getContentView(), GridView.class);
        assertNotNull("the pictures", grid);
        List<?> shown = (List<?>) field(sort, "sortBeanList");
        // a wrong first pick (3) is taken back with 撤销, then 1, 2, 3
        for (int want : new int[]{3, 0, 1, 2, 3}) {
            if (want == 0) {
                assertEquals("撤销", ((TextView) pop.getContentView().findViewById(R.id.tv_cancel)).getText().toString());
                pop.getContentView().findViewById(R.id.ll_cancel).performClick();
            }
            for (int i = 0; i < shown.size(); i++) {
                if ((int) field(shown.get(i), "index") == want) {
                    assertNotNull("the picture shows", grid.getChildAt(i));
                    grid.performItemClick(grid.getChildAt(i), i, i);
                }
            }
        }
        pop.dismiss();
        AppTestSupport.settle(200);
        assertEquals("1,2,3", bean(testing).select);
        assertEquals(true, submitted(testing).get("correct").getAsBoolean());
    }

    /** Painting match colour: a neighbour colour for the flower and a contrast colour for the leaf (wheel numbers "2,6") are scored right. */
    @Test
    public void matchColourPickedFromTheWheelIsScoredRight() throws Exception {
        AppTestSupport.login();
        TestingActivity testing = openPainting(9);
        PaintMatchColorFragment match = fragment(testing, PaintMatchColorFragment.class);
        ListView parts = match.getView().findViewById(R.id.list_fill);
        AppTestSupport.waitFor("the pictures", 10000, () -> parts.getVisibility() == View.VISIBLE && parts.getChildCount() > 0);
        GridView chips = find(parts.getChildAt(0), GridView.class);
        GridView wheel = testing.findViewById(R.id.gridview_color);
        // the flower: wheel colour 2 (first row 1..6); the leaf: wheel colour 6
        tap(chips, 0, R.id.tv_module);
        wheel.performItemClick(null, 1, 1);
        tap(chips, 1, R.id.tv_module);
        wheel.performItemClick(null, 5, 5);
        AppTestSupport.settle(200);
        assertEquals("2,6", bean(testing).select);
        assertEquals(true, submitted(testing).get("correct").getAsBoolean());
    }

    /** Painting match colour whose picture the server lacks: 重置 tapped while the reload picture shows leaves the question unanswered. */
    @Test
    public void matchColourResetAfterAFailedPictureKeepsTheQuestion() throws Exception {
        AppTestSupport.login();
        JsonObject q = StubServer.get().store().find("practiceQuestions", "id", "5210");
        q.addProperty("answer", q.get("answer").getAsString().replace("puzzle1.png", "missing.png"));
        TestingActivity testing = openPainting(9);
        PaintMatchColorFragment match = fragment(testing, PaintMatchColorFragment.class);
        View reload = match.getView().findViewById(R.id.image_p);
        AppTestSupport.waitFor("the reload picture", 10000,
                () -> match.getView().findViewById(R.id.list_fill).getVisibility() == View.GONE && reload.getVisibility() == View.VISIBLE);
        match.getView().findViewById(R.id.ll_reset).performClick();
        AppTestSupport.settle(200);
        assertEquals("-1", bean(testing).select);
        assertTrue(!testing.isFinishing());
    }

    /** Painting fill colour: each part given its colour from its own palette; a wrong colour for the leaf is scored wrong. */
    @Test
    public void fillColourWithAWrongPartIsScoredWrong() throws Exception {
        AppTestSupport.login();
        TestingActivity testing = openPainting(8);
        PaintFillColorFragment fill = fragment(testing, PaintFillColorFragment.class);
        android.widget.AbsListView parts = fill.getView().findViewById(R.id.list_fill);
        AppTestSupport.waitFor("the parts", 10000, () -> parts.getVisibility() == View.VISIBLE && parts.getChildCount() == 2);
        GridView wheel = testing.findViewById(R.id.gridview_color);
        parts.performItemClick(parts.getChildAt(0), 0, 0);
        wheel.performItemClick(null, 0, 0);
        parts.performItemClick(parts.getChildAt(1), 1, 1);
        wheel.performItemClick(null, 0, 0);
        AppTestSupport.settle(200);
        assertEquals("0,0", bean(testing).select);
        assertEquals(false, submitted(testing).get("correct").getAsBoolean());
    }

    /** Painting drag line: the point dragged onto the sun in the popup is sent on the 600x400 grid and scored right. */
    @Test
    public void dragLinePointDraggedOntoTheSunIsScoredRight() throws Exception {
        AppTestSupport.login();
        TestingActivity testing = openPainting(7);
        PaintDragLineFragment drag = fragment(testing, PaintDragLineFragment.class);
        drag.getView().findViewById(R.id.ll_answer).performClick();
        AppTestSupport.settle(300);
        PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View canvas = pop.getContentView().findViewById(R.id.click_line_view);
        RedLine point = ((List<RedLine>) field(drag, "redLines")).get(0);
        int w = (int) field(drag, "canvasW"), h = (int) field(drag, "canvasH");
        touch(canvas, MotionEvent.ACTION_DOWN, point.startX, point.startY);
        touch(canvas, MotionEvent.ACTION_MOVE, w * 450 / 600f, h * 100 / 400f);
        touch(canvas, MotionEvent.ACTION_UP, w * 450 / 600f, h * 100 / 400f);
        pop.getContentView().findViewById(R.id.iv_close).performClick();
        AppTestSupport.settle(200);
        String[] xy = bean(testing).select.split("\\^");
        assertEquals(450, Integer.parseInt(xy[0]), 2);
        assertEquals(100, Integer.parseInt(xy[1]), 2);
        assertEquals(true, submitted(testing).get("correct").getAsBoolean());
    }

    /** Painting puzzle: the picture is cut onto the board; each piece dragged to its cell in the popup is sent as "1,2,3,4" and scored right. */
    @Test
    public void puzzlePiecesDraggedHomeAreScoredRight() throws Exception {
        AppTestSupport.login();
        TestingActivity testing = openPainting(6);
        ViewGroup board = puzzleBoard(testing);
        List<?> cells = (List<?>) field(board, "datumList");
        for (Object piece : (List<?>) field(board, "mDragPictureList")) {
            View v = (View) field(piece, "imageView");
            Object cell = cells.get((Integer) v.getTag());
            drag(board, v, cell);
        }
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        AppTestSupport.settle(200);
        assertEquals("1,2,3,4", bean(testing).select);
        assertEquals(true, submitted(testing).get("correct").getAsBoolean());
    }

    /** Painting puzzle: a seated piece dropped on a taken cell goes back and keeps its cell, so the order sent still holds it ("2,1,3,4"). */
    @Test
    public void puzzlePieceDroppedOnATakenCellKeepsItsOwnCell() throws Exception {
        AppTestSupport.login();
        TestingActivity testing = openPainting(6);
        ViewGroup board = puzzleBoard(testing);
        List<?> cells = (List<?>) field(board, "datumList");
        List<?> pieces = (List<?>) field(board, "mDragPictureList");
        // piece 1 into cell 2, piece 2 into cell 1, then piece 1 onto cell 1, which is taken: it goes back to cell 2
        for (int[] move : new int[][]{{0, 1}, {1, 0}, {0, 0}, {2, 2}, {3, 3}}) {
            View v = (View) field(pieces.get(move[0]), "imageView");
            Object cell = cells.get(move[1]);
            drag(board, v, cell);
        }
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        AppTestSupport.settle(200);
        assertEquals("2,1,3,4", bean(testing).select);
    }

    /** The painting puzzle's board, in the popup its answer button opens, laid out 400 px wide. */
    static ViewGroup puzzleBoard(TestingActivity testing) throws Exception {
        PaintPuzzleFragment puzzle = fragment(testing, PaintPuzzleFragment.class);
        AppTestSupport.waitFor("the picture cut into pieces", 10000, () -> field(puzzle, "mPiecesList") != null);
        puzzle.getView().findViewById(R.id.ll_answer).performClick();
        AppTestSupport.settle(300);
        PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup board = pop.getContentView().findViewById(R.id.puzzleLayout);
        board.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        board.layout(0, 0, 400, board.getMeasuredHeight());
        return board;
    }

    /** Drags a piece's picture onto the board's cell, as a finger does. */
    static void drag(ViewGroup board, View v, Object cell) throws Exception {
        int x = (int) field(cell, "left"), y = (int) field(cell, "top");
        touch(v, MotionEvent.ACTION_DOWN, 2, 2);
        board.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, v.getLeft() + 2, v.getTop() + 2, 0));
        board.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 2, y + 2, 0));
        board.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + 2, y + 2, 0));
    }

    /** Art ligature: each painting joined to its painter (left point, then right point) is sent as 1-based "l-r" pairs and scored right; the run then ends. */
    @Test
    public void ligatureLinesJoinedRightAreScoredRight() throws Exception {
        AppTestSupport.login();
        TestingActivity testing = openPainting(3);
        LigatureFragment ligature = fragment(testing, LigatureFragment.class);
        LigatureRelativeLayout lines = ligature.getView().findViewById(R.id.lll_ligature);
        AppTestSupport.waitFor("the rows", 5000, () -> lines.mRecyclerViewLeft.getChildCount() == 2 && lines.mRecyclerViewRight.getChildCount() == 2);
        join(lines, "《虾》", "齐白石");
        join(lines, "《星月夜》", "梵高");
        java.util.Set<String> sent = new java.util.HashSet<>(java.util.Arrays.asList(bean(testing).select.split(",")));
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("1-1", "2-2")), sent);
        assertEquals(true, submitted(testing).get("correct").getAsBoolean());
        // the run ends: Android ends the finished screen, and the lists' refresh it posted on stopping still runs
        AppTestSupport.closeFinished(testing);
    }

    /** Rhythm: taps on the beat (0, 600, 1200, 1800 ms) in the tapping dialog are sent as their times and scored right. */
    @Test
    public void rhythmTappedOnTheBeatIsScoredRight() throws Exception {
        // prompts and the rhythm's music as 1 s clips (the taps go by the wall clock while the looper waits)
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AppTestSupport.login();
        TestingActivity testing = PracticeTest.openMusicPractice(3);
        RhythmFragment rhythm = fragment(testing, RhythmFragment.class);
        rhythm.getView().findViewById(R.id.iv_start_exam).performClick();
        AppTestSupport.settle(300);
        ((android.support.v4.app.DialogFragment) testing.getSupportFragmentManager().findFragmentByTag("headset"))
                .getDialog().findViewById(R.id.tv_confirm).performClick();
        android.support.v4.app.DialogFragment[] bit = new android.support.v4.app.DialogFragment[1];
        AppTestSupport.waitFor("the tapping dialog", 20000, () -> (bit[0] = (android.support.v4.app.DialogFragment)
                testing.getSupportFragmentManager().findFragmentByTag("bit")) != null && (long) field(bit[0], "startTime") > 0);
        long start = (long) field(bit[0], "startTime");
        View pad = bit[0].getDialog().findViewById(R.id.iv_click);
        for (int beat : new int[]{0, 600, 1200, 1800}) {
            Thread.sleep(Math.max(0, start + beat + 20 - System.currentTimeMillis()));
            touch(pad, MotionEvent.ACTION_DOWN, 10, 10);
            touch(pad, MotionEvent.ACTION_UP, 10, 10);
        }
        AppTestSupport.waitFor("the taps handed in", 10000, () -> !"-1".equals(bean(testing).select));
        assertEquals(4, bean(testing).select.split(",").length);
        assertEquals(true, submitted(testing).get("correct").getAsBoolean());
    }

    /**
     * Singing: the take is recorded by AudioRecordFunc (fed 2 s sung at the song's notes, C C G G), uploaded to {upload},
     * passes the app's volume check, and its URL is the answer the server keeps, counted right by its pitch.
     */
    @Test
    public void singTakeIsRecordedUploadedCheckedAndKept() throws Exception {
        TestingActivity testing = singTake((short) 8000, 0, 0, 7, 7);
        String url = bean(testing).select;
        assertEquals(0, bean(testing).voice_low);
        java.io.File kept = new java.io.File(StubServer.get().filesDir(), url.substring(url.indexOf("/files/") + 7));
        // a WAV of about the 2 s take (16 kHz, 16 bit)
        assertTrue(kept.length() > 2 * AudioRecordFunc.SAMPLE_RATE);
        JsonObject answer = submitted(testing);
        assertEquals("5103", answer.get("qid").getAsString());
        assertEquals(url, answer.get("select").getAsString());
        assertEquals(true, answer.get("correct").getAsBoolean());
        // its analysis (查看详情, 全部解析) shows the take's row, which opens the pitch view with the take's pitch
        android.app.Activity upload = AppTestSupport.open(lastUpload);
        HomeWorkAndGrowthTest.pastThrottle();
        upload.findViewById(R.id.tv_look_detail).performClick();
        android.app.Activity analysis = AppTestSupport.open(started(upload, "the analysis"));
        AppTestSupport.waitFor("全部解析", 10000, () -> analysis.findViewById(R.id.tv_all).isEnabled());
        HomeWorkAndGrowthTest.pastThrottle();
        analysis.findViewById(R.id.tv_all).performClick();
        TestingActivity all = openTesting(started(analysis, "the whole analysis"));
        View take = all.findViewById(R.id.rl_record);
        AppTestSupport.waitFor("the take's row", 10000, () -> take.isShown() && take.isEnabled());
        take.performClick();
        Intent view = started(all, "the pitch view");
        assertEquals(PitchActivity.class.getName(), view.getComponent().getClassName());
        assertTrue(view.getBundleExtra("bundle").getString("json").contains("\"user\":[{\"n\":0"));
    }

    /** A take sung too quietly is still uploaded, but the volume check marks it low (voice_low). */
    @Test
    public void quietTakeIsMarkedLow() throws Exception {
        TestingActivity testing = singTake((short) 1000, 7);
        assertTrue(bean(testing).select.contains("/files/"));
        assertEquals(1, bean(testing).voice_low);
    }

    /**
     * A right choice in a textbook item's practice (练习 from my book's songs) earns growth; a sung take there,
     * handed in: the reply holds the pitch
     * of the take (the tone is G, n 7: half the notes, counted wrong) and the song's notes (小星星 from 0 to 2 s: C C G G, a beat each),
     * and the take's record row opens PitchActivity with them.
     */
    @Test
    public void sungTakeInATextbookPracticeOpensItsPitchView() throws Exception {
        hear((short) 8000);
        AppTestSupport.login();
        EBookActivity books = Robolectric.buildActivity(EBookActivity.class).setup().get();
        AppTestSupport.settle(1100);
        books.findViewById(R.id.tv_ebook_mine_more).performClick();
        android.app.Activity mine = AppTestSupport.open(started(books, "my books"));
        RecyclerView shelf = ((EasyRecyclerView) mine.findViewById(R.id.erv_mine_book)).getmRecycler();
        AppTestSupport.waitFor("my book", 10000, () -> shelf.getAdapter().getItemCount() == 1);
        shelf.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        shelf.layout(0, 0, 1080, 2000);
        HomeWorkAndGrowthTest.pastThrottle();
        shelf.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_all).performClick();
        TestingActivity songs = openTesting(started(mine, "the book's songs"));
        HomeWorkAndGrowthTest.pastThrottle();
        songs.findViewById(R.id.ll_finish).performClick();
        TestingActivity testing = openTesting(started(songs, "the first song's questions"));
        List<PracticeBean> questions = (List<PracticeBean>) field(testing, "practiceBeanArrayList");
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) testing.findViewById(R.id.viewpager);
        // first its warm-colour question (5202: 红 and 橙), answered right: a growth record, which the my-study
        // tab and the growth bill (练习) add up; handing in no answer is refused
        PracticeBean question = null;
        for (int i = 0; i < questions.size(); i++) {
            if ("5202".equals(questions.get(i).id)) {
                pager.setCurrentItem(i);
                question = questions.get(i);
            }
        }
        AppTestSupport.settle(1500);
        testing.findViewById(R.id.ll_finish).performClick();
        assertTrue(AppTestSupport.latestToast().contains("请先答题"));
        android.support.v4.app.Fragment choice = page(testing, com.alvolio.music.modules.practice.widget.SingleTestingFragment.class, question);
        PracticeTest.pick(choice, 0);
        PracticeTest.pick(choice, 1);
        HomeWorkAndGrowthTest.pastThrottle();
        testing.findViewById(R.id.ll_finish).performClick();
        AppTestSupport.waitFor("the growth", 10000, () -> AppTestSupport.latestToast().contains("成长值+1"));
        List<JsonObject> growth = StubServer.get().store().findAll("growthRecords", "uid", "1001");
        assertEquals("homewrok", growth.get(growth.size() - 1).get("category").getAsString());
        assertEquals(1, growth.get(growth.size() - 1).get("growth").getAsInt());
        for (int i = 0; i < questions.size(); i++) {
            if ("5103".equals(questions.get(i).id)) {
                pager.setCurrentItem(i);
                question = questions.get(i);
            }
        }
        AppTestSupport.settle(1500);
        SingFragment sing = page(testing, SingFragment.class, question);
        // left from the handed-in question to one not answered yet: its play bar is fresh, not in the done state
        assertEquals("点击播放", ((TextView) field(sing, "tb_time_remaining")).getText().toString());
        sing(testing, sing, question);
        HomeWorkAndGrowthTest.pastThrottle();
        testing.findViewById(R.id.ll_finish).performClick();
        PracticeBean sung = question;
        AppTestSupport.waitFor("the pitch", 10000, () -> sung.detail != null && !sung.detail.isEmpty());
        JsonObject pitch = com.google.gson.JsonParser.parseString(sung.detail).getAsJsonObject();
        StringBuilder notes = new StringBuilder();
        for (com.google.gson.JsonElement n : pitch.getAsJsonArray("xml")) {
            notes.append(n.getAsJsonObject().get("n")).append('@').append(n.getAsJsonObject().get("ts")).append(' ');
        }
        assertEquals("0@0 0@600 7@1200 7@1800 ", notes.toString());
        assertTrue(pitch.getAsJsonArray("user").size() >= 30);
        for (com.google.gson.JsonElement n : pitch.getAsJsonArray("user")) assertEquals(7, n.getAsJsonObject().get("n").getAsInt());
        List<JsonObject> single = StubServer.get().store().findAll("singleResults", "uid", "1001");
        assertEquals(2, single.get(single.size() - 1).getAsJsonArray("answers").get(0).getAsJsonObject().get("result").getAsInt());
        sing.getView().findViewById(R.id.rl_record).performClick();
        Intent view = started(testing, "the pitch view");
        assertEquals(PitchActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(sung.detail, view.getBundleExtra("bundle").getString("json"));
    }

    /**
     * Drawing (the expression question) in a self-chosen art paper: the picture picked in the selector is uploaded,
     * kept for the paper and is the run's answer, so the answer sheet finds nothing unanswered and the hand-in
     * carries it (a drawing the stand-in can't judge: not counted right).
     */
    @Test
    public void drawingInASelfChosenPaperIsKeptForThePaperAndHandedIn() throws Exception {
        AppTestSupport.login();
        CreatSelfExamActivity create = Robolectric.buildActivity(CreatSelfExamActivity.class).setup().get();
        choose(create, R.id.rl_exam_type, "attenConditionSelect", 1);          // 美术
        choose(create, R.id.ll_add_art_question, "examConditionSelect", 4);    // art type 5
        create.findViewById(R.id.tv_creat_exam).performClick();
        TestingActivity testing = openTesting(started(create, "the paper"));
        String paper = StubServer.get().store().findAll("selfPapers", null, null).get(0).get("id").getAsString();
        PaintExpressionFragment drawing = fragment(testing, PaintExpressionFragment.class);
        drawing.getView().findViewById(R.id.image_up_load).performClick();
        AppTestSupport.settle(500);
        // the picture menu says what each of its buttons does
        assertEquals("拍照|从相册选择|取消|", AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        ShadowDialog.getLatestDialog().findViewById(R.id.text_choose_photo).performClick();
        Intent pick = started(testing, "the image selector");
        java.io.File png = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "drawing.png");
        try (java.io.InputStream in = new java.net.URL(StubServer.get().baseUrl() + "/files/seed/puzzle1.png").openStream();
             java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            out.write(in.readAllBytes());
        }
        java.util.ArrayList<LocalMedia> chosen = new java.util.ArrayList<>();
        chosen.add(new LocalMedia(png.getPath()));
        shadowOf(testing).receiveResult(pick, ImageSelectorActivity.REQUEST_IMAGE, new Intent().putExtra(ImageSelectorActivity.REQUEST_OUTPUT, chosen));
        AppTestSupport.waitFor("the drawing as the answer", 15000, () -> bean(testing).select.contains("/files/"));
        assertEquals(bean(testing).select, StubServer.get().store().find("paintAnswers", "paper_id", paper).get("upload_answer").getAsString());
        String url = bean(testing).select;
        testing.findViewById(R.id.ll_finish).performClick();
        ScantronActivity scantron = (ScantronActivity) AppTestSupport.open(started(testing, "the answer sheet"));
        scantron.findViewById(R.id.tv_finish_for_result).performClick();
        AppTestSupport.settle(100);
        android.support.v4.app.DialogFragment ask = (android.support.v4.app.DialogFragment) scantron.getSupportFragmentManager().findFragmentByTag("yes");
        assertTrue(AppTestSupport.texts(ask.getDialog().getWindow().getDecorView()).contains("是否确定提交当前成绩"));
        confirm(scantron, "yes");
        started(scantron, "the upload screen");
        JsonObject answer = StubServer.get().store().findAll("results", "paper_id", paper).get(0).getAsJsonArray("answers").get(0).getAsJsonObject();
        assertEquals(url, answer.get("select").getAsString());
        assertEquals(false, answer.get("correct").getAsBoolean());
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the popup wheel the view opens (kept in the screen's field), turns its first wheel to the item and confirms. */
    static void choose(android.app.Activity a, int opener, String popup, int item) throws Exception {
        a.findViewById(opener).performClick();
        PopupWindow pop = (PopupWindow) field(a, popup);
        find(pop.getContentView(), widget.WheelView.class).setCurrentItem(item);
        pop.getContentView().findViewById(R.id.tv_ensure).performClick();
        AppTestSupport.settle(1100);
    }

    /** The fragment of the class that shows the question. */
    static <T extends android.support.v4.app.Fragment> T page(TestingActivity testing, Class<T> cls, PracticeBean question) throws Exception {
        Object[] out = new Object[1];
        AppTestSupport.waitFor(cls.getSimpleName() + " " + question.id, 5000, () -> {
            for (android.support.v4.app.Fragment f : testing.getSupportFragmentManager().getFragments()) {
                if (cls.isInstance(f) && f.getView() != null && field(f, "practiceBean") == question) out[0] = f;
            }
            return out[0] != null;
        });
        return cls.cast(out[0]);
    }

    /** Taps the connection point of the left row showing one text, then that of the right row showing the other. */
    static void join(LigatureRelativeLayout lines, String left, String right) throws Exception {
        point(lines.mRecyclerViewLeft, left).performClick();
        AppTestSupport.settle(100);
        point(lines.mRecyclerViewRight, right).performClick();
        AppTestSupport.settle(600);
    }

    static View point(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (AppTestSupport.texts(row).contains(text)) {
                return row.findViewById(R.id.iv_point);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Logs in, opens the singing practice and sings its first question (视唱, 2 s) at the amplitude. */
    static TestingActivity singTake(short amplitude, int... notes) throws Exception {
        hear(amplitude, 100, notes);
        AppTestSupport.login();
        TestingActivity testing = PracticeTest.openMusicPractice(2);
        sing(testing, fragment(testing, SingFragment.class), bean(testing));
        return testing;
    }

    /** The microphone hears a G (390 Hz) square wave of the amplitude in real time; prompts and accompaniment play as 3 s clips. */
    public static void hear(short amplitude) {
        hear(amplitude, 60, 7);
    }

    /** As hear(amplitude), sung: from the take's start a note a beat at bpm (pitch 0-11 from middle C), the last held. */
    public static void hear(short amplitude, int bpm, int... notes) {
        long[] at = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] b, int off, int size, boolean blocking) {
                for (int i = 0; i + 1 < size; i += 2) {
                    long s = at[0]++;
                    int note = notes[(int) Math.min(notes.length - 1, s * bpm / 60 / AudioRecordFunc.SAMPLE_RATE)];
                    int period = (int) Math.round(AudioRecordFunc.SAMPLE_RATE / (261.63 * Math.pow(2, note / 12.0)));
                    short v = (short) (s % period < period / 2 ? amplitude : -amplitude);
                    b[off + i] = (byte) v;
                    b[off + i + 1] = (byte) (v >> 8);
                }
                try {
                    Thread.sleep(size * 1000L / (2 * AudioRecordFunc.SAMPLE_RATE));
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** Starts the sung question and goes on without a headset; returns once the take is uploaded and checked. */
    public static void sing(TestingActivity testing, android.support.v4.app.Fragment sing, PracticeBean question) throws Exception {
        sing.getView().findViewById(R.id.iv_start_exam).performClick();
        // no headset here: the app asks once, and 确定 goes on without one
        AppTestSupport.settle(300);
        android.support.v4.app.DialogFragment headset =
                (android.support.v4.app.DialogFragment) testing.getSupportFragmentManager().findFragmentByTag("headset");
        assertNotNull(headset);
        headset.getDialog().findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitFor("the take uploaded and checked", 60000, () -> question.select.contains("/files/")
                && ((java.util.Map<?, ?>) field(testing, "mUploadList")).isEmpty());
    }

    static void touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Clicks the view of the id in the grid's cell. */
    static void tap(GridView grid, int cell, int id) throws Exception {
        grid.getChildAt(cell).findViewById(id).performClick();
        AppTestSupport.settle(100);
    }

    /** Opens the painting practice of the row (type row + 1) from PrimaryPracticeActivity. */
    static TestingActivity openPainting(int row) throws Exception {
        PrimaryPracticeActivity primary = Robolectric.buildActivity(PrimaryPracticeActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) primary.findViewById(R.id.viewpager)).setCurrentItem(1);
        PaintingPracticeFragment painting = fragment(primary, PaintingPracticeFragment.class);
        RecyclerView list = recycler(painting.getView());
        AppTestSupport.waitFor("the painting types", 5000, () -> list.getChildCount() > row);
        list.getChildAt(row).performClick();
        return openTesting(started(primary, "TestingActivity"));
    }

    static PracticeBean bean(TestingActivity testing) throws Exception {
        return ((List<PracticeBean>) field(testing, "practiceBeanArrayList")).get(0);
    }

    /** The upload screen the last hand-in opened. */
    static Intent lastUpload;

    /** Finishes the run through the answer sheet; returns the answer the server kept. */
    static JsonObject submitted(TestingActivity testing) throws Exception {
        testing.findViewById(R.id.ll_finish).performClick();
        ScantronActivity scantron = (ScantronActivity) AppTestSupport.open(started(testing, "the answer sheet"));
        scantron.findViewById(R.id.tv_finish_for_result).performClick();
        confirm(scantron, "yes");
        lastUpload = started(scantron, "the upload screen");
        JsonObject kept = StubServer.get().store().findAll("results", "kind", "practice").get(0);
        return kept.getAsJsonArray("answers").get(0).getAsJsonObject();
    }

    static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T r = find(((ViewGroup) v).getChildAt(i), cls);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Painting drag line whose answer has no line to move: closing the popup leaves the question unanswered ("-1"). */
    @Test
    public void dragLineWithNoLinesStaysUnanswered() throws Exception {
        AppTestSupport.login();
        JsonObject q = StubServer.get().store().find("practiceQuestions", "id", "5208");
        q.addProperty("answer", q.get("answer").getAsString().replaceAll("\\[.*\\]", "[]"));
        TestingActivity testing = openPainting(7);
        fragment(testing, PaintDragLineFragment.class).getView().findViewById(R.id.ll_answer).performClick();
        AppTestSupport.settle(300);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_close).performClick();
        assertEquals("-1", bean(testing).select);
    }
}
