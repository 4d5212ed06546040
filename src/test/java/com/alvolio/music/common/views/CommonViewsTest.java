package com.alvolio.music.common.views;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.app.FragmentActivity;
import android.text.style.ImageSpan;

import com.alvolio.music.AppContext;
import com.alvolio.music.AppTestSupport;
import com.alvolio.music.common.views.pitch.MusicPitchSystemBean;
import com.alvolio.music.common.views.pitch.MusicPitchUserBean;
import com.alvolio.music.common.views.pitch.MusicSystemJBean;
import com.alvolio.music.common.views.pitch.PitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of the shared widgets the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommonViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void timeButtonCountsDownWholeSecondsAndComesBack() {
        TimeButton button = new TimeButton(activity, null);
        final boolean[] ended = new boolean[1];
        button.setTimeafter("s");
        button.setLength(1500);
        button.setTimeCallback(new TimeButton.TimeCallback() {
            @Override
            public void timeEnd() {
                ended[0] = true;
            }

            @Override
            public void timeGo(long length) {
            }

            @Override
            public void timeStart() {
            }
        });
        button.initTimer();
        AppTestSupport.settle(300);
        assertFalse(button.isEnabled());
        assertEquals("2s", button.getText().toString());
        AppTestSupport.settle(2300);
        assertTrue(ended[0]);
        assertTrue(button.isEnabled());
    }

    /** Records what a view draws: rounded rects, rects, circles (with paint colour) and texts (first place of each). */
    static class Recorder extends Canvas {
        final List<RectF> roundRects = new ArrayList<>();
        final List<RectF> rects = new ArrayList<>();
        final List<float[]> circles = new ArrayList<>();
        final List<Integer> circleColors = new ArrayList<>();
        final List<Integer> roundRectColors = new ArrayList<>();
        final Map<String, float[]> texts = new HashMap<>();
        final Map<String, Paint> textPaints = new HashMap<>();

        @Override
        public void drawRoundRect(RectF r, float rx, float ry, Paint paint) {
            roundRects.add(new RectF(r));
            roundRectColors.add(paint.getColor());
        }

        @Override
        public void drawRect(RectF r, Paint paint) {
            rects.add(new RectF(r));
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            circles.add(new float[]{cx, cy});
            circleColors.add(paint.getColor());
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.putIfAbsent(text, new float[]{x, y});
            textPaints.putIfAbsent(text, paint);
        }

        /** The y of the staff line a left label is centred on (PitchView adds half the text height). */
        float lineOf(String label) {
            Rect b = new Rect();
            textPaints.get(label).getTextBounds(label, 0, label.length(), b);
            return texts.get(label)[1] - b.height() / 2;
        }
    }

    private static MusicPitchSystemBean note(int j, int p, int n, long ts, long te) {
        MusicPitchSystemBean b = new MusicPitchSystemBean();
        b.j = j;
        b.p = p;
        b.n = n;
        b.ts = ts;
        b.te = te;
        return b;
    }

    @Test
    public void pitchViewPutsNotesOnTheirPitchRowAndTimeColumn() {
        PitchView view = new PitchView(activity);
        view.layout(0, 0, 1500, 445);
        // As PitchActivity.updateUi: labels C..B, the notes split per bar, the sung notes it found right.
        MusicSystemJBean bar1 = new MusicSystemJBean();
        bar1.PList = Arrays.asList(note(1, 1, 0, 0, 500), note(1, 2, 1, 500, 1000));
        MusicSystemJBean bar2 = new MusicSystemJBean();
        bar2.PList = Arrays.asList(note(2, 1, 5, 1000, 1500), note(2, 2, 11, 1500, 2000));
        MusicPitchUserBean c = new MusicPitchUserBean();
        c.n = 0;
        c.t = 100;
        MusicPitchUserBean f = new MusicPitchUserBean();
        f.n = 5;
        f.t = 1200;
        view.setCanvasData(2000, Arrays.asList("C", "D", "E", "F", "G", "A", "B"),
                Arrays.asList(bar1, bar2), Arrays.asList(c, f));
        Recorder rec = new Recorder();
        view.draw(rec);
        List<RectF> notes = rec.roundRects;
        assertEquals(6, notes.size());
        // pitch n (semitones from C) -> row: C on the C line, C# half way to D, F on F, B on B
        assertEquals(rec.lineOf("C"), notes.get(0).centerY(), 1);
        assertEquals((rec.lineOf("C") + rec.lineOf("D")) / 2, notes.get(1).centerY(), 1);
        assertEquals(rec.lineOf("F"), notes.get(2).centerY(), 1);
        assertEquals(rec.lineOf("B"), notes.get(3).centerY(), 1);
        assertTrue(rec.lineOf("B") > rec.lineOf("C"));
        // time -> column: beats follow each other, equal beats equal widths, the song ends at the canvas end
        for (int i = 1; i < 4; i++) {
            assertEquals(notes.get(i - 1).right, notes.get(i).left, 0.01);
            assertEquals(notes.get(0).width(), notes.get(i).width(), 0.01);
        }
        assertEquals(view.getTotalCanvasLength(), notes.get(3).right, 1);
        // a right sung note lies on its note's row, starting inside that note's time span
        assertEquals(notes.get(0).centerY(), notes.get(4).centerY(), 0.01);
        assertEquals(notes.get(2).centerY(), notes.get(5).centerY(), 0.01);
        assertTrue(notes.get(4).left > notes.get(0).left && notes.get(4).left < notes.get(0).right);
        assertTrue(notes.get(5).left > notes.get(2).left && notes.get(5).left < notes.get(2).right);
        // beat and bar labels stand over their spans
        float beat2 = rec.texts.get("\u7b2c\u4e8c\u62cd")[0];
        assertTrue(beat2 >= notes.get(1).left && beat2 < notes.get(1).right);
        float bar2x = rec.texts.get("\u7b2c2\u5c0f\u8282")[0];
        assertTrue(bar2x >= notes.get(2).left && bar2x < notes.get(3).right);
        // scrolled by PitchActivity's 0.4 px per ms to 1000 ms, the shadow (the "now" band) ends at that note
        view.scrollTo((int) (0.4f * 1000), 0);
        Recorder scrolled = new Recorder();
        view.draw(scrolled);
        RectF shadow = scrolled.rects.get(scrolled.rects.size() - 1);
        assertEquals(notes.get(2).left, shadow.right, 1);
    }

    @Test
    public void visualBitViewMarksTapsWithinTheToleranceOfABeat() {
        VisualBitView view = new VisualBitView(activity);
        // As RhythmFragment: the taps (ms, comma separated), the beats (rhythm_file, one a line), the tolerance (detail)
        view.setViewData("950,1100,1250,2000,3500", "1000\n2000\n3000", "100");
        Recorder rec = new Recorder();
        view.draw(rec);
        int green = Color.parseColor("#33cc00");
        int yellow = Color.parseColor("#ff9f00");
        assertEquals(Arrays.asList(green, green, yellow, green, yellow), rec.circleColors);
        assertEquals(3, rec.roundRects.size());
        // the tap at a beat's time sits at the centre of that beat's band; bands are shaded in turn
        assertEquals(rec.roundRects.get(1).centerX(), rec.circles.get(3)[0], 0.5);
        assertEquals(rec.roundRects.get(0).width(), rec.roundRects.get(1).width(), 0.01);
        assertTrue(rec.roundRectColors.get(0).intValue() != rec.roundRectColors.get(1).intValue());
        assertEquals(rec.roundRectColors.get(0), rec.roundRectColors.get(2));
        // no tolerance given: 200 ms
        view.setViewData("1150,1250", "1000", null);
        Recorder byDefault = new Recorder();
        view.draw(byDefault);
        assertEquals(Arrays.asList(green, yellow), byDefault.circleColors);
    }

    @Test
    public void painoKeyShowsATonesNumberedNote() {
        // As PainoActivity: a new key per tone, its text read back ("0" hides the key)
        int[] tones = {48, 61, 59, 47, 72, 30};
        String[] shown = {"1", "1#^", "7", "7.", "1^^", "0"};
        for (int i = 0; i < tones.length; i++) {
            PainoKeyView key = new PainoKeyView(activity);
            key.setTones(tones[i]);
            String got = key.getText() + (key.hasJing ? "#" : "") + (key.hasTopDian ? "^" : "")
                    + (key.hasTopDian2 ? "^" : "") + (key.hasBottomDian1 ? "." : "");
            assertEquals("tone " + tones[i], shown[i], got);
        }
    }

    @Test
    public void painoKeyGivenASecondToneShowsOnlyThatTone() {
        // A key that showed a sharp high 1 (61) is given a plain 1 (48): no sharp, no dot, and its width without the sharp
        PainoKeyView plain = new PainoKeyView(activity);
        plain.setTones(48);
        PainoKeyView key = new PainoKeyView(activity);
        key.setTones(61);
        int unspecified = android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED);
        key.measure(unspecified, unspecified);
        key.layout(0, 0, key.getMeasuredWidth(), key.getMeasuredHeight());
        key.setTones(48);
        key.measure(unspecified, unspecified);
        plain.measure(unspecified, unspecified);
        assertEquals("1", key.getText() + (key.hasJing ? "#" : "") + (key.hasTopDian ? "^" : ""));
        assertEquals(plain.getMeasuredWidth(), key.getMeasuredWidth());
    }

    @Test
    public void painoKeyMeasuresRoomForBothLowerDots() {
        // A low note with its second lower dot, at the default text size and radius: both dots lie inside the key
        PainoKeyView key = new PainoKeyView(activity);
        key.setTones(47);
        key.setHasBottomDian2(true);
        key.measure(android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED),
                android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        key.layout(0, 0, key.getMeasuredWidth(), key.getMeasuredHeight());
        Recorder drawn = new Recorder();
        key.draw(drawn);
        assertEquals(2, drawn.circles.size());
        for (float[] dot : drawn.circles) {
            assertTrue("dot at " + dot[1] + " in a key " + key.getHeight() + " high", dot[1] + key.radiu <= key.getHeight());
        }
    }

    @Test
    public void chatEditTextPastesBracketedWordsAndCopiesABackwardSelection() {
        // As the chat box: pasted text keeps a bracketed word that is no face as it is, a face name becomes its image
        ChatEditText edit = new ChatEditText(activity);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("copy", "周末[练琴]见[微笑]"));
        edit.onTextContextMenuItem(android.R.id.paste);
        assertEquals("周末[练琴]见[微笑]", edit.getText().toString());
        assertEquals(1, edit.getText().getSpans(0, edit.length(), ImageSpan.class).length);
        // a selection made from right to left copies the same words
        edit.setText("周末一起练琴");
        edit.setSelection(6, 2);
        edit.onTextContextMenuItem(android.R.id.copy);
        assertEquals("一起练琴", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void goldDialogsOpenBeforeTheGoldConfigIsLoaded() {
        // No gold and power config yet (none fetched, none stored): the gold dialogs of the main screen and
        // of the piano master list still open, with no ways listed
        AppContext.goldPowerConfBean = null;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DialogByGoldFragment gold = DialogByGoldFragment.newInstance("金币玩法");
        gold.show(host.getSupportFragmentManager(), "gold");
        AppTestSupport.settle(300);
        assertTrue(gold.getDialog().isShowing());
        gold.dismiss();
        DialogByGoldFragmentForPanioMaster master = DialogByGoldFragmentForPanioMaster.newInstance("金币玩法");
        master.show(host.getSupportFragmentManager(), "gold");
        AppTestSupport.settle(300);
        assertTrue(master.getDialog().isShowing());
    }

    @Test
    public void artPuzzleGivenNewPiecesShowsOnlyThose() {
        // As PopupArtPuzzle: a 2x2 board of 99 px pieces, laid out, then given a picture's pieces again
        ArtPuzzleLayout board = new ArtPuzzleLayout(activity);
        board.setPuzzleWidth(2, 2, 202, 202, 99, 99);
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(198, 198, android.graphics.Bitmap.Config.ARGB_8888);
        int[] children = new int[2];
        for (int i = 0; i < 2; i++) {
            board.setBitMap(com.alvolio.music.modules.pk.bean.ImageSpliterUtils.splitImage(picture, 2, 2, 99, 99));
            board.measure(android.view.View.MeasureSpec.makeMeasureSpec(320, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(470, android.view.View.MeasureSpec.EXACTLY));
            board.layout(0, 0, 320, 470);
            children[i] = board.getChildCount();
        }
        // the board, 3 + 3 lines and 4 pieces, once
        assertEquals(11, children[0]);
        assertEquals(children[0], children[1]);
    }

    @Test
    public void matchColorAnswerViewGivenColoursAfterItsFirstLayoutShowsThem() {
        // As the colour-matching analysis: the row is laid out 205 px wide before its five colours come
        MatchColorAnswerView row = new MatchColorAnswerView(activity);
        android.widget.FrameLayout host = new android.widget.FrameLayout(activity);
        host.addView(row, new android.widget.FrameLayout.LayoutParams(205, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(host);
        AppTestSupport.settle(100);
        assertEquals(0, row.getHeight());
        ArrayList<com.alvolio.music.modules.practice.beans.MatchAnswerColorBean> colours = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            colours.add(new com.alvolio.music.modules.practice.beans.MatchAnswerColorBean());
        }
        row.setMatchColor(colours);
        AppTestSupport.settle(100);
        // one square high: (205 - 5 gaps of 1 px) / 5
        assertEquals(40, row.getHeight());
        // no colours: no height
        row.setMatchColor(new ArrayList<com.alvolio.music.modules.practice.beans.MatchAnswerColorBean>());
        AppTestSupport.settle(100);
        assertEquals(0, row.getHeight());
    }
}
