/*
 * Parses an extended timed-text parcel into per-language text, per-language command records and
 * layout values, and serves as a fallback when TimedText.parseParcel rejects the parcel. The
 * nested aspect wraps that private method. Before the original runs, it ties a new TimedTextEx to
 * the TimedText in a weak map. If the original returns false, it runs parseParcelEx on the same
 * parcel from position 0. parseParcelEx checks a fixed sequence of header keys, then reads a block
 * per language, may call readCommand to fill slots of lists that initCommand built first, and ends
 * with trailing layout keys. Callers read results through getters, getObject and keySet, and
 * getInstance finds the TimedTextEx tied to a TimedText.
 */
package android.media;

import android.graphics.Rect;
import android.os.Parcel;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class TimedTextEx {
    /**
     * Lower end of the public key range accepted by isValidKey, and the base from which the public
     * data keys below are derived through KEY_EX_COMMAND.
     */
    private static final int FIRST_PUBLIC_KEY = 1;
    /**
     * The key values derived below are: MIMETYPE 1, START_TIME 2, LANGUAGE_COUNT 3, LANGUAGE 4,
     * TEXT 5, COMMAND 6, STRUCT_TEXT_POS 7, HEIGHT 8, WIDTH 9, DATA 10, SERVICE_NUM 11,
     * MAX_SERVICE_NUM 12.
     */
    public static final int KEY_EX_COMMAND = FIRST_PUBLIC_KEY+5;
    /**
     * Command keys appear in the parcel directly after key 6 and are dispatched by readCommand.
     * The values 101 to 115 and 201 to 232 all sit inside the public range 1 to 232, so isValidKey
     * accepts them.
     */
    public static final int KEY_EX_COMMAND_BACKSPACE = 112;
    public static final int KEY_EX_COMMAND_CARRIAGE_RETURN = 110;
    public static final int KEY_EX_COMMAND_CLEAR_WINDOWS = 202;
    public static final int KEY_EX_COMMAND_DEFINE_WINDOW = 203;
    public static final int KEY_EX_COMMAND_DELAY = 221;
    public static final int KEY_EX_COMMAND_DELAY_CANCEL = 222;
    public static final int KEY_EX_COMMAND_DELETE_WINDOWS = 204;
    public static final int KEY_EX_COMMAND_DISPLAY_WINDOWS = 205;
    public static final int KEY_EX_COMMAND_END_OF_CAPTION = 103;
    public static final int KEY_EX_COMMAND_ERASE_DISPLAYED_MEMORY = 101;
    public static final int KEY_EX_COMMAND_ERASE_NONDISPLAYED_MEMORY = 111;
    public static final int KEY_EX_COMMAND_FORM_FEED = 232;
    public static final int KEY_EX_COMMAND_HIDE_WINDOWS = 206;
    public static final int KEY_EX_COMMAND_HORIZONTAL_CARRIAGE_RETURN = 231;
    /**
     * Key 114 is followed by four ints (row, color, font, indent). Key 115 is followed by two.
     * Keys 101 to 113 carry no value at all.
     */
    public static final int KEY_EX_COMMAND_PAC = 114;
    public static final int KEY_EX_COMMAND_RESET = 223;
    public static final int KEY_EX_COMMAND_RESUME_CAPTION_LOADING = 102;
    public static final int KEY_EX_COMMAND_RESUME_TEXT_DISPLAY = 113;
    public static final int KEY_EX_COMMAND_ROLLUP2 = 107;
    public static final int KEY_EX_COMMAND_ROLLUP3 = 108;
    public static final int KEY_EX_COMMAND_ROLLUP4 = 109;
    /**
     * Keys 201, 202, 204 to 207 and 221 carry one int each. Key 203 carries thirteen, 208 eleven,
     * 211 seven, 212 five and 213 two. Keys 222, 223, 231 and 232 carry none.
     */
    public static final int KEY_EX_COMMAND_SET_CURRENT_WINDOW = 201;
    public static final int KEY_EX_COMMAND_SET_PEN_ATTRIBUTE = 211;
    public static final int KEY_EX_COMMAND_SET_PEN_COLOR = 212;
    public static final int KEY_EX_COMMAND_SET_PEN_LOCATION = 213;
    public static final int KEY_EX_COMMAND_SET_WINDOW_ATTRIBUTE = 208;
    public static final int KEY_EX_COMMAND_TAB_OFFSET1 = 104;
    public static final int KEY_EX_COMMAND_TAB_OFFSET2 = 105;
    public static final int KEY_EX_COMMAND_TAB_OFFSET3 = 106;
    public static final int KEY_EX_COMMAND_TEXT_ATTR = 115;
    public static final int KEY_EX_COMMAND_TOGGLE_WINDOWS = 207;
    /**
     * Key 10 takes the place of key 5 in a language block. Its payload is a length followed by a
     * byte array, and no command section is looked for after it.
     */
    public static final int KEY_EX_DATA = KEY_EX_COMMAND+4;
    public static final int KEY_EX_HEIGHT = KEY_EX_COMMAND+2;
    public static final int KEY_EX_LANGUAGE = KEY_EX_COMMAND-2;
    public static final int KEY_EX_LANGUAGE_COUNT = KEY_EX_COMMAND-3;
    /**
     * Key 12 opens every language block, and readCommand treats it as the start of the next block
     * and pushes it back.
     */
    public static final int KEY_EX_MAX_SERVICE_NUM = KEY_EX_HEIGHT+4;
    /**
     * Key 1 must be the first key after 402. Its value is an unused int followed by a byte array.
     */
    public static final int KEY_EX_MEDIA_MIMETYPE = FIRST_PUBLIC_KEY;
    public static final int KEY_EX_SERVICE_NUM = KEY_EX_MAX_SERVICE_NUM-1;
    public static final int KEY_EX_START_TIME_MS = KEY_EX_COMMAND-4;
    /**
     * Keys 7, 8 and 9 are the only keys the trailing loop stores. readCommand tests them as the
     * range 7 to 9, so they must stay consecutive.
     */
    public static final int KEY_EX_STRUCT_TEXT_POS = KEY_EX_HEIGHT-1;
    public static final int KEY_EX_TEXT = KEY_EX_COMMAND-1;
    public static final int KEY_EX_WIDTH = KEY_EX_HEIGHT+1;
    /**
     * Top of the public range. It equals the highest command key, 232, so every command key lies
     * inside it.
     */
    private static final int LAST_PUBLIC_KEY = 232;
    /**
     * 232 plus 0x45 gives 301, the bottom of the private range, so keys 233 to 300 are rejected by
     * isValidKey.
     */
    private static final int FIRST_PRIVATE_KEY = LAST_PUBLIC_KEY+0x45;
    /**
     * Parameter keys are offsets from 301: offsets 0 to 24 give 301 to 325, offsets 30 to 43 give
     * 331 to 344, offset 50 gives 351 and the group at offset 60 spans 361 to 364. readCommand has
     * no case for them, so meeting one there stores nothing.
     */
    private static final int KEY_EX_COMMAND_PARA_WINDOW_ID = FIRST_PRIVATE_KEY;
    private static final int KEY_EX_COMMAND_PARA_WINDOW_MAP = KEY_EX_COMMAND_PARA_WINDOW_ID+1;
    private static final int KEY_EX_COMMAND_PARA_PRIORITY = KEY_EX_COMMAND_PARA_WINDOW_ID+2;
    private static final int KEY_EX_COMMAND_PARA_ANCHOR_POINT = KEY_EX_COMMAND_PARA_WINDOW_ID+3;
    private static final int KEY_EX_COMMAND_PARA_RELATIVE_POSITION = KEY_EX_COMMAND_PARA_WINDOW_ID+4;
    private static final int KEY_EX_COMMAND_PARA_ANCHOR_VERTICAL = KEY_EX_COMMAND_PARA_WINDOW_ID+5;
    private static final int KEY_EX_COMMAND_PARA_ANCHOR_HORIZONTAL = KEY_EX_COMMAND_PARA_WINDOW_ID+6;
    private static final int KEY_EX_COMMAND_PARA_ROW_COUNT = KEY_EX_COMMAND_PARA_WINDOW_ID+7;
    private static final int KEY_EX_COMMAND_PARA_COLUMN_COUNT = KEY_EX_COMMAND_PARA_WINDOW_ID+8;
    private static final int KEY_EX_COMMAND_PARA_ROW_LOCK = KEY_EX_COMMAND_PARA_WINDOW_ID+9;
    private static final int KEY_EX_COMMAND_PARA_COLUMN_LOCK = KEY_EX_COMMAND_PARA_WINDOW_ID+10;
    private static final int KEY_EX_COMMAND_PARA_VISIBLE = KEY_EX_COMMAND_PARA_WINDOW_ID+11;
    private static final int KEY_EX_COMMAND_PARA_WINDOW_STYLE_ID = KEY_EX_COMMAND_PARA_WINDOW_ID+12;
    private static final int KEY_EX_COMMAND_PARA_PEN_STYLE_ID = KEY_EX_COMMAND_PARA_WINDOW_ID+13;
    private static final int KEY_EX_COMMAND_PARA_JUSTIFY = KEY_EX_COMMAND_PARA_WINDOW_ID+14;
    private static final int KEY_EX_COMMAND_PARA_PRINT_DIRECTION = KEY_EX_COMMAND_PARA_WINDOW_ID+15;
    private static final int KEY_EX_COMMAND_PARA_SCROLL_DIRECTION = KEY_EX_COMMAND_PARA_WINDOW_ID+16;
    private static final int KEY_EX_COMMAND_PARA_WORDRAP = KEY_EX_COMMAND_PARA_WINDOW_ID+17;
    private static final int KEY_EX_COMMAND_PARA_DISPLAY_EFFECT = KEY_EX_COMMAND_PARA_WINDOW_ID+18;
    private static final int KEY_EX_COMMAND_PARA_EFFECT_DIRECTION = KEY_EX_COMMAND_PARA_WINDOW_ID+19;
    private static final int KEY_EX_COMMAND_PARA_EFFECT_SPEED = KEY_EX_COMMAND_PARA_WINDOW_ID+20;
    private static final int KEY_EX_COMMAND_PARA_FILL_COLOR = KEY_EX_COMMAND_PARA_WINDOW_ID+21;
    private static final int KEY_EX_COMMAND_PARA_FILL_OPACITY = KEY_EX_COMMAND_PARA_WINDOW_ID+22;
    private static final int KEY_EX_COMMAND_PARA_BORDER_TYPE = KEY_EX_COMMAND_PARA_WINDOW_ID+23;
    private static final int KEY_EX_COMMAND_PARA_BORDER_COLOR = KEY_EX_COMMAND_PARA_WINDOW_ID+24;
    private static final int KEY_EX_COMMAND_PARA_PEN_SIZE = KEY_EX_COMMAND_PARA_WINDOW_ID+30;
    private static final int KEY_EX_COMMAND_PARA_FONT = KEY_EX_COMMAND_PARA_WINDOW_ID+31;
    private static final int KEY_EX_COMMAND_PARA_TEXT_TAG = KEY_EX_COMMAND_PARA_WINDOW_ID+32;
    private static final int KEY_EX_COMMAND_PARA_OFFSET = KEY_EX_COMMAND_PARA_WINDOW_ID+33;
    private static final int KEY_EX_COMMAND_PARA_ITALICS = KEY_EX_COMMAND_PARA_WINDOW_ID+34;
    private static final int KEY_EX_COMMAND_PARA_UNDERLINE = KEY_EX_COMMAND_PARA_WINDOW_ID+35;
    private static final int KEY_EX_COMMAND_PARA_EDGE_TYPE = KEY_EX_COMMAND_PARA_WINDOW_ID+36;
    private static final int KEY_EX_COMMAND_PARA_FG_COLOR = KEY_EX_COMMAND_PARA_WINDOW_ID+37;
    private static final int KEY_EX_COMMAND_PARA_FG_OPACITY = KEY_EX_COMMAND_PARA_WINDOW_ID+38;
    private static final int KEY_EX_COMMAND_PARA_BG_COLOR = KEY_EX_COMMAND_PARA_WINDOW_ID+39;
    private static final int KEY_EX_COMMAND_PARA_BG_OPACITY = KEY_EX_COMMAND_PARA_WINDOW_ID+40;
    private static final int KEY_EX_COMMAND_PARA_EDGE_COLOR = KEY_EX_COMMAND_PARA_WINDOW_ID+41;
    private static final int KEY_EX_COMMAND_PARA_COLUMN = KEY_EX_COMMAND_PARA_WINDOW_ID+43;
    private static final int KEY_EX_COMMAND_PARA_ROW = KEY_EX_COMMAND_PARA_WINDOW_ID+42;
    private static final int KEY_EX_COMMAND_PARA_TENTHS_SECONDS = KEY_EX_COMMAND_PARA_WINDOW_ID+50;
    private static final int KEY_EX_COMMAND_PARA_ROW_608 = KEY_EX_COMMAND_PARA_WINDOW_ID+60;
    private static final int KEY_EX_COMMAND_PARA_COLOR_608 = KEY_EX_COMMAND_PARA_ROW_608+1;
    private static final int KEY_EX_COMMAND_PARA_FONT_608 = KEY_EX_COMMAND_PARA_ROW_608+2;
    private static final int KEY_EX_COMMAND_PARA_INDENT_608 = KEY_EX_COMMAND_PARA_ROW_608+3;
    /**
     * The first int of the parcel must be 401 or 402. With 401 the language blocks are skipped and
     * reading goes on with the trailing keys.
     */
    private static final int KEY_EX_GLOBAL_SETTING = 401;
    private static final int KEY_EX_LOCAL_SETTING = KEY_EX_GLOBAL_SETTING+1;
    /**
     * Top of the private range, so valid private keys run from 301 to 402, which includes both
     * setting keys.
     */
    private static final int LAST_PRIVATE_KEY = KEY_EX_LOCAL_SETTING;
    /**
     * This count is the length of mServiceNumberList and the bound in the reset loop, 68 = 4 + 64.
     */
    private static final int SERVICE_COUNT = 68;
    private static final int SERVICE_COUNT_CEA608 = 4;
    private static final int SERVICE_COUNT_CEA708 = 64;
    private static final String TAG = "TimedTextEx";
    /**
     * Bytes from the most recent key-10 payload, null until one is read. A later language's
     * payload replaces an earlier one.
     */
    private byte[] mData;
    /**
     * Language strings in parse order. Null or empty language arrays add nothing, so this can hold
     * fewer entries than mLanguageCount.
     */
    private final ArrayList<String> mLanguageList = new ArrayList();
    /**
     * Text strings, one for each language block that carried key 5, with an empty string added
     * when the array was null or empty.
     */
    private final ArrayList<String> mTextList = new ArrayList();
    /**
     * Per-language command lists, null until initCommand builds them with one slot per language.
     * readCommand stores the list object itself in mKeyObjectMap under its command key.
     */
    private ArrayList<Backspace> mBackspace = null;
    private ArrayList<Delay> mDelay = null;
    private ArrayList<DelayCancel> mDelayCancel = null;
    private ArrayList<DeleteWindows> mDelWins = null;
    private ArrayList<DisplayWindows> mDisplayWins = null;
    private ArrayList<CarriageReturn> mCR = null;
    private ArrayList<ClearWindows> mClearWins = null;
    private ArrayList<EndOfCaption> mEndofCaption = null;
    private ArrayList<EraseDisplayMemory> mEraseDisMem = null;
    private ArrayList<EraseNondisplayMemory> mEraseNonDisMem = null;
    private ArrayList<FormFeed> mFormFeed = null;
    private ArrayList<HideWindows> mHideWins = null;
    private ArrayList<HorizontalCarriageReturn> mHorizontalCarriageReturn = null;
    /**
     * Results keyed by int: command lists under their command keys, a Rect under 7, and Integers
     * under 8 and 9. A repeated key keeps the latest value.
     */
    private final HashMap<Integer, Object> mKeyObjectMap = new HashMap();
    /**
     * Set from the value after key 3, and reset to 0 when that value exceeds SERVICE_COUNT.
     */
    private int mLanguageCount = 0;
    private ArrayList<Reset> mReset = null;
    private ArrayList<ResumeCaptionLoading> mResumeCaption = null;
    private ArrayList<ResumeTextDisplay> mResumeTextDis = null;
    private ArrayList<Rollup2> mRollup2 = null;
    private ArrayList<Rollup3> mRollup3 = null;
    private ArrayList<Rollup4> mRollup4 = null;
    private ArrayList<DefineWindow> mDefineWin = null;
    private ArrayList<SetCurrentWindow> mSetCurWin = null;
    private ArrayList<SetPenAttribute> mSetPenAttribute = null;
    private ArrayList<SetPenColor> mSetPenColor = null;
    private ArrayList<SetPenLocation> mSetPenLocation = null;
    private ArrayList<SetWindowAttribute> mSetWinAttribute = null;
    private ArrayList<TapOffset1> mTapOffset1 = null;
    private ArrayList<TapOffset2> mTapOffset2 = null;
    private ArrayList<TapOffset3> mTapOffset3 = null;
    /**
     * Rect built from key 7, null until that key is read.
     */
    private Rect mTextBounds = null;
    private ArrayList<TextAttribute> mTextAttribute = null;
    private ArrayList<ToggleWindows> mToggleWins = null;
    /**
     * Index of the language block being read. The readCommand_ helpers write to this slot of their
     * list, so it must be set before readCommand runs.
     */
    private int mIndex = 0;
    /**
     * The value -1 means key 8 was not read. mWidth uses -1 the same way for key 9.
     */
    private int mHeight = -1;
    private String mMimeTypeChars = null;
    /**
     * Value from the latest key-12 entry, -1 until one is read.
     */
    private int mServiceNumberMax = -1;
    /**
     * Stays 0 until key 2 is read.
     */
    private int mStartTimeMs = 0;
    private int mWidth = -1;
    /**
     * Service number per language slot, all 0 at first. A parse that passes the language-count
     * check sets every slot to -1, then fills the first mLanguageCount slots.
     */
    private final int[] mServiceNumberList = new int[SERVICE_COUNT];
    private ArrayList<PreambleAdressCode> mPreambleAdressCode = null;
    /**
     * Flag for key 101. initCommand puts -1 in every slot, and readCommand_EraseDisplayMemory
     * replaces the slot with 1, so 1 marks that the command appeared for that language.
     */
    public static final class EraseDisplayMemory {
        public final int erase;

        public EraseDisplayMemory(int erase) {
            this.erase = erase;
        }
    }

    /**
     * Flag for key 102: -1 by default, and 1 once the command is read for a language.
     */
    public static final class ResumeCaptionLoading {
        public final int resume;

        public ResumeCaptionLoading(int resume) {
            this.resume = resume;
        }
    }

    /**
     * Flag for key 103, with the same -1 default and 1 when present.
     */
    public static final class EndOfCaption {
        public final int end;

        public EndOfCaption(int end) {
            this.end = end;
        }
    }

    /**
     * Flag for key 104. TapOffset2 and TapOffset3 below hold keys 105 and 106 the same way.
     */
    public static final class TapOffset1 {
        public final int tapOffset;

        public TapOffset1(int tapOffset) {
            this.tapOffset = tapOffset;
        }
    }

    public static final class TapOffset2 {
        public final int tapOffset;

        public TapOffset2(int tapOffset) {
            this.tapOffset = tapOffset;
        }
    }

    public static final class TapOffset3 {
        public final int tapOffset;

        public TapOffset3(int tapOffset) {
            this.tapOffset = tapOffset;
        }
    }

    /**
     * Flag for key 107. Rollup3 and Rollup4 hold keys 108 and 109 the same way, each in its own
     * list.
     */
    public static final class Rollup2 {
        public final int rollup;

        public Rollup2(int rollup) {
            this.rollup = rollup;
        }
    }

    public static final class Rollup3 {
        public final int rollup;

        public Rollup3(int rollup) {
            this.rollup = rollup;
        }
    }

    public static final class Rollup4 {
        public final int rollup;

        public Rollup4(int rollup) {
            this.rollup = rollup;
        }
    }

    /**
     * Flag for key 110: -1 or 1.
     */
    public static final class CarriageReturn {
        public final int cr;

        public CarriageReturn(int cr) {
            this.cr = cr;
        }
    }

    /**
     * Flag for key 111: -1 or 1.
     */
    public static final class EraseNondisplayMemory {
        public final int erase;

        public EraseNondisplayMemory(int erase) {
            this.erase = erase;
        }
    }

    /**
     * Flag for key 112: -1 or 1.
     */
    public static final class Backspace {
        public final int backSpace;

        public Backspace(int backSpace) {
            this.backSpace = backSpace;
        }
    }

    /**
     * Flag for key 113: -1 or 1.
     */
    public static final class ResumeTextDisplay {
        public final int resume;

        public ResumeTextDisplay(int resume) {
            this.resume = resume;
        }
    }

    /**
     * Four ints that follow key 114, in parcel order. The constructor logs them, so initCommand's
     * all -1 default is logged as well.
     */
    public static final class PreambleAdressCode {
        public final int row;
        public final int color;
        public final int font;
        public final int indent;

        public PreambleAdressCode(int row, int color, int font, int indent) {
            Log.v(TAG, "PreambleAdressCode / " + row + " / " + color + " / "
                    + font + " / " + indent);
            this.row = row;
            this.color = color;
            this.font = font;
            this.indent = indent;
        }
    }

    /**
     * Two ints that follow key 115, color first and then font.
     */
    public static final class TextAttribute {
        public final int color;
        public final int font;

        public TextAttribute(int color, int font) {
            Log.v(TAG, "TextAttribute / " + color + " / " + font);
            this.color = color;
            this.font = font;
        }
    }

    /**
     * Window ID that follows key 201, or -1 when the command did not appear for the language.
     */
    public static final class SetCurrentWindow {
        public final int windowID;

        public SetCurrentWindow(int windowID) {
            this.windowID = windowID;
        }
    }

    /**
     * Window map read after key 202. DeleteWindows, DisplayWindows, HideWindows and ToggleWindows
     * hold the single int after keys 204 to 207 the same way.
     */
    public static final class ClearWindows {
        public final int windowMap;

        public ClearWindows(int windowMap) {
            this.windowMap = windowMap;
        }
    }

    public static final class DeleteWindows {
        public final int windowMap;

        public DeleteWindows(int windowMap) {
            this.windowMap = windowMap;
        }
    }

    public static final class DisplayWindows {
        public final int windowMap;

        public DisplayWindows(int windowMap) {
            this.windowMap = windowMap;
        }
    }

    public static final class HideWindows {
        public final int windowMap;

        public HideWindows(int windowMap) {
            this.windowMap = windowMap;
        }
    }

    public static final class ToggleWindows {
        public final int windowMap;

        public ToggleWindows(int windowMap) {
            this.windowMap = windowMap;
        }
    }

    /**
     * Eleven ints that follow key 208, kept in the order they are read.
     */
    public static final class SetWindowAttribute {
        public final int justify;
        public final int printDirection;
        public final int scrollDirection;
        public final int wordRap;
        public final int displayEffect;
        public final int effectDirection;
        public final int effectSpeed;
        public final int fillColor;
        public final int fillOpacity;
        public final int borderType;
        public final int borderColor;

        public SetWindowAttribute(int justify, int printDirection, int scrollDirection,
                int wordRap, int displayEffect, int effectDirection, int effectSpeed,
                int fillColor, int fillOpacity, int borderType, int borderColor) {
            Log.v(TAG, "SetWindowAttribute" + justify + " / " + printDirection + " / "
                    + scrollDirection + " / " + wordRap + " / " + displayEffect + " / "
                    + effectDirection + " / " + effectSpeed + " / " + fillColor + " / "
                    + fillOpacity + " / " + borderType + " / " + borderColor);
            this.justify = justify;
            this.printDirection = printDirection;
            this.scrollDirection = scrollDirection;
            this.wordRap = wordRap;
            this.displayEffect = displayEffect;
            this.effectDirection = effectDirection;
            this.effectSpeed = effectSpeed;
            this.fillColor = fillColor;
            this.fillOpacity = fillOpacity;
            this.borderType = borderType;
            this.borderColor = borderColor;
        }
    }

    /**
     * Thirteen ints that follow key 203, in this field order.
     */
    public static final class DefineWindow {
        public final int windowID;
        public final int priority;
        public final int anchorPoint;
        public final int relativePosition;
        public final int anchorVertical;
        public final int anchorHorizontal;
        public final int rowCount;
        public final int columnCount;
        public final int rowLock;
        public final int columnLock;
        public final int visible;
        public final int windowStyleID;
        public final int penStyleID;

        public DefineWindow(int windowID, int priority, int anchorPoint, int relativePosition,
                int anchorVertical, int anchorHorizontal, int rowCount, int columnCount,
                int rowLock, int columnLock, int visible, int windowStyleID, int penStyleID) {
            Log.v(TAG,"DefineWindow"+ priority + " / " + anchorPoint + " / " + relativePosition + " / " + anchorVertical + " / "
                    + anchorHorizontal + " / " + rowCount + " / " + columnCount + " / "
                    + rowLock + " / " + columnLock + " / " + visible + " / "
                    + windowStyleID + " / " + penStyleID);
            this.windowID = windowID;
            this.priority = priority;
            this.anchorPoint = anchorPoint;
            this.relativePosition = relativePosition;
            this.anchorVertical = anchorVertical;
            this.anchorHorizontal = anchorHorizontal;
            this.rowCount = rowCount;
            this.columnCount = columnCount;
            this.rowLock = rowLock;
            this.columnLock = columnLock;
            this.visible = visible;
            this.windowStyleID = windowStyleID;
            this.penStyleID = penStyleID;
        }
    }

    /**
     * Seven ints after key 211, from pen size through edge type.
     */
    public static final class SetPenAttribute {
        public final int penSize;
        public final int font;
        public final int textTag;
        public final int offSet;
        public final int italics;
        public final int underline;
        public final int edgeType;

        public SetPenAttribute(int penSize, int font, int textTag,
                int offSet, int italics, int underline, int edgeType) {
            Log.v(TAG, "SetPenAttribute" + penSize + " / " + font + " / "
                    + textTag + " / " + offSet + " / " + italics + " / "
                    + underline + " / " + edgeType);
            this.penSize = penSize;
            this.font = font;
            this.textTag = textTag;
            this.offSet = offSet;
            this.italics = italics;
            this.underline = underline;
            this.edgeType = edgeType;
        }
    }

    /**
     * Five ints after key 212: foreground color and opacity, background color and opacity, then
     * edge color.
     */
    public static final class SetPenColor {
        public final int fgColor;
        public final int fgOpacity;
        public final int bgColor;
        public final int bgOpacity;
        public final int egdeColor;

        public SetPenColor(int fgColor, int fgOpacity, int bgColor, int bgOpacity, int egdeColor) {
            Log.v(TAG, "SetPenColor" + fgColor + " / " + fgOpacity + " / "
                    + bgColor +  " / " + bgOpacity + " / " + egdeColor);
            this.fgColor = fgColor;
            this.fgOpacity = fgOpacity;
            this.bgColor = bgColor;
            this.bgOpacity = bgOpacity;
            this.egdeColor = egdeColor;
        }
    }

    /**
     * Row, then column, read after key 213.
     */
    public static final class SetPenLocation {
        public final int row;
        public final int column;

        public SetPenLocation(int row, int column) {
            Log.v(TAG, "SetPenLocation" + row + " / " + column);
            this.row = row;
            this.column = column;
        }
    }

    /**
     * Holds the int read after key 221, whereas the flag classes store a fixed 1.
     */
    public static final class Delay {
        public final int delay;

        public Delay(int delay) {
            this.delay = delay;
        }
    }

    /**
     * Flag for key 222: -1 or 1.
     */
    public static final class DelayCancel {
        public final int delayCancel;

        public DelayCancel(int delayCancel) {
            this.delayCancel = delayCancel;
        }
    }

    /**
     * Flag for key 223: -1 or 1.
     */
    public static final class Reset {
        public final int reset;

        public Reset(int reset) {
            this.reset = reset;
        }
    }

    /**
     * Flag for key 231: -1 or 1.
     */
    public static final class HorizontalCarriageReturn {
        public final int hcr;

        public HorizontalCarriageReturn(int hcr) {
            this.hcr = hcr;
        }
    }

    /**
     * Flag for key 232: -1 or 1.
     */
    public static final class FormFeed {
        public final int formFeed;

        public FormFeed(int formFeed) {
            this.formFeed = formFeed;
        }
    }

    /**
     * Null when key 1 carried a null or empty array, or when no parse has reached key 1.
     */
    public String getMimeType() {
        return this.mMimeTypeChars;
    }

    /**
     * Value read after key 2, otherwise 0.
     */
    public int getStartTimeMs() {
        return this.mStartTimeMs;
    }

    /**
     * Stays 0 before parsing, after a 401-led parcel, or when the count exceeded SERVICE_COUNT. It
     * can be negative, because only the upper bound is checked.
     */
    public int getLanguageCount() {
        return this.mLanguageCount;
    }

    /**
     * Returns the internal list itself, so callers see later additions and their changes reach
     * this object.
     */
    public ArrayList<String> getLanguage() {
        return this.mLanguageList;
    }

    /**
     * Also returns the internal list. Text index i matches language block i only when every block
     * carried key 5.
     */
    public ArrayList<String> getTextList() {
        return this.mTextList;
    }

    /**
     * Throws IllegalArgumentException for keys outside 1 to 232 and 301 to 402, and returns null
     * for a valid key never stored. Command keys return the whole per-language list, so
     * getObject(201) on a two-language parcel gives two SetCurrentWindow objects.
     */
    public Object getObject(int key) {
        Log.i(TAG, "getObject");
        if (!isValidKey(key)) {
            throw new IllegalArgumentException("Invalid key: " + key);
        } else if (this.mKeyObjectMap.containsKey(Integer.valueOf(key))) {
            return this.mKeyObjectMap.get(Integer.valueOf(key));
        } else {
            return null;
        }
    }

    /**
     * Returns the array itself, null until key 10 is read.
     */
    public byte[] getData() {
        return this.mData;
    }

    /**
     * Returns -1 if no key 12 was read.
     */
    public int getServiceNumberMax() {
        return this.mServiceNumberMax;
    }

    /**
     * Returns the backing array. After a 402-led parse whose languages use service numbers 1 and
     * 3, it reads 1, 3, then -1 in the remaining 66 slots. A 401-led parse leaves it all 0.
     */
    public int[] getServiceNumber() {
        return this.mServiceNumberList;
    }
    /**
     * Returns true once the parcel is read to its end without an unexpected key, and false at the
     * first mismatch. Fields set before a false return keep their values. A 402-led parcel holds,
     * in order: key 1 with an unused int and a byte array, key 2 with the start time, key 3 with
     * the language count, a block per language of keys 12, 11, 4 and then 5 or 10, and finally
     * trailing keys 7 to 9.
     */
    protected boolean parseParcelEx(Parcel parcel) {
        Log.v(TAG, "TimedTextEx.parseParcelEx");
        // Rewinds so the parcel is read from its start even when TimedText.parseParcel has already
        // moved the position, as happens when the aspect calls this.
        parcel.setDataPosition(0);
        // An empty parcel returns false before any field changes.
        if (parcel.dataAvail() == 0) {
            Log.e(TAG, "parseParcel data zero ");
            return false;
        }
        byte[] mimeType = null;
        byte[] language = null;
        byte[] text = null;
        int key = parcel.readInt();
        // Only 401 and 402 pass. 401 leaves all per-language state at its defaults and goes on to
        // the trailing loop.
        if (key == KEY_EX_LOCAL_SETTING || key == KEY_EX_GLOBAL_SETTING) {
             if (key == KEY_EX_LOCAL_SETTING) {
                 key = parcel.readInt();
                 if (key != KEY_EX_MEDIA_MIMETYPE) {
                     Log.e(TAG, key + "!= KEY_MEDIA_MIMETYPE");
                     return false;
                 } else {
                     // This int is not used, because createByteArray reads its own length prefix
                     // before the bytes, and yields null for a negative length.
                     parcel.readInt();
                     mimeType = parcel.createByteArray();
                     // A missing mime type is logged but does not count as a failure.
                     if (mimeType == null || mimeType.length == 0) {
                         Log.e(TAG, "mimeType null");
                         this.mMimeTypeChars = null;
                     } else {
                         // Bytes are decoded with the platform default charset. The language and
                         // text strings below use the same constructor.
                         this.mMimeTypeChars = new String(mimeType);
                         Log.v(TAG, "KEY_MEDIA_MIMETYPE " + this.mMimeTypeChars);
                     }
                     key = parcel.readInt();
                     if (key != KEY_EX_START_TIME_MS) {
                         Log.e(TAG, key + "!= KEY_START_TIME_US");
                         return false;
                     }
                     this.mStartTimeMs = parcel.readInt();
                     key = parcel.readInt();
                     if (key != KEY_EX_LANGUAGE_COUNT) {
                         Log.e(TAG, key + "!= KEY_LANGUAGE_COUNT");
                         return false;
                     }
                     int count = 0;
                     this.mLanguageCount = parcel.readInt();
                     Log.v(TAG, "KEY_LANGUAGE_COUNT [" + this.mLanguageCount + "] ");
                     // Counts up to 68 pass, while 69 sets the count to 0 and fails. A negative
                     // count passes, the loop below runs zero times and initCommand builds
                     // nothing.
                     if (this.mLanguageCount > SERVICE_COUNT) {
                         Log.e(TAG, "KEY_LANGUAGE_COUNT out of range: " + this.mLanguageCount);
                         this.mLanguageCount = 0;
                         return false;
                     }
                     // Clearing to -1 before the loop makes slots past the language count read -1,
                     // along with slots the loop never reaches after an early false return.
                     for (int i = 0; i < SERVICE_COUNT; i++) {
                         this.mServiceNumberList[i] = -1;
                     }
                     // Must run before the loop, since the readCommand_ helpers call set on these
                     // lists and that needs slot mIndex to exist. It builds only lists that are
                     // still null.
                     initCommand();
                     for (count = 0; count < this.mLanguageCount; count++) {
                          this.mIndex = count;
                          key = parcel.readInt();
                          if (key != KEY_EX_MAX_SERVICE_NUM) {
                              Log.e(TAG, key + "!= KEY_EX_MAX_SERVICE_NUM");
                              return false;
                          }
                          // Overwritten by every language block, so the value from the last block
                          // read is kept.
                          this.mServiceNumberMax = parcel.readInt();
                          key = parcel.readInt();
                          if (key != KEY_EX_SERVICE_NUM) {
                              Log.e(TAG, key + "!= KEY_EX_SERVICE_NUM");
                              return false;
                          }
                          int mServiceNumberIndex = parcel.readInt();
                          // count stays below mLanguageCount, which is at most 68, so this index
                          // stays within the array.
                          this.mServiceNumberList[count] = mServiceNumberIndex;
                          key = parcel.readInt();
                          if (key != KEY_EX_LANGUAGE) {
                              Log.e(TAG, key + "!= KEY_LANGUAGE");
                              return false;
                          }
                          // Unused in the same way as the int before the mime type bytes.
                          parcel.readInt();
                          language = parcel.createByteArray();
                          // An empty language is logged and skipped, so mLanguageList can fall out
                          // of step with block numbers.
                          if (language == null || language.length == 0) {
                              Log.e(TAG, "language null");
                          } else {
                              String mLanguageChars = new String(language);
                              this.mLanguageList.add(mLanguageChars);
                              Log.v(TAG, "KEY_LANGUAGE [" + count + "] " + mLanguageChars);
                          }
                          key = parcel.readInt();
                          // A key other than KEY_EX_TEXT and KEY_EX_DATA is neither read nor
                          // rejected. The next iteration then reads its following int as if it
                          // were key 12.
                          if (key == KEY_EX_TEXT) {
                              // textLen is only logged. The array size comes from
                              // createByteArray's own prefix.
                              int textLen = parcel.readInt();
                              text = parcel.createByteArray();
                              // An empty string is still added for a null or empty array, so each
                              // key-5 block adds exactly one text entry.
                              if (text == null || text.length == 0) {
                                  String mTextChars = new String();
                                  this.mTextList.add(mTextChars);
                                  Log.e(TAG, "text null");
                              } else {
                                  String mTextChars = new String(text);
                                  this.mTextList.add(mTextChars);
                                  Log.v(TAG,"KEY_EX_TEXT [" + count + "] " + mTextChars + " textLen:" + textLen + " text.length:" + text.length);
                              }
                              // Commands are looked for only when this block's service number is
                              // positive and bytes remain. With service number 0, the next
                              // iteration reads the next int expecting key 12.
                              if (this.mServiceNumberList[count] > 0 && parcel.dataAvail() > 0) {
                                  // Saving the position lets the peeked int be pushed back when it
                                  // is not key 6.
                                  int dataPosition = parcel.dataPosition();
                                  key = parcel.readInt();
                                  Log.v(TAG, "Check if there is a command [" + count + "] " + "dataPosition:" + dataPosition + " type:" + key);
                                  // Key 6 has no value of its own, and command keys follow it
                                  // directly.
                                  if (key == KEY_EX_COMMAND) {
                                     Log.v(TAG, "KEY_EX_COMMAND start");
                                     // readCommand stops when it sees key 12, which belongs to the
                                     // next language. It rewinds so the loop reads key 12 again.
                                     // A false result means an invalid key was found.
                                     if (!readCommand(parcel)) {
                                         return false;
                                     }
                                 } else {
                                     Log.v(TAG, "No KEY_EX_COMMAND");
                                     // Puts the peeked int back for the next language block or the
                                     // trailing loop.
                                     parcel.setDataPosition(dataPosition);
                                 }
                              }
                         } else if (key == KEY_EX_DATA) {
                             // A length from 0 up to the bytes left is accepted. For example, 100
                             // with 40 bytes left returns false.
                             int len = parcel.readInt();
                             Log.v(TAG,"KEY_EX_DATA len:" + len);
                             if (len < 0 || len > parcel.dataAvail()) {
                                 Log.e(TAG, "KEY_EX_DATA invalid len:" + len);
                                 return false;
                             }
                             this.mData = new byte[len];
                             // readByteArray reads a further length int from the parcel, which
                             // must equal len, and Parcel throws a RuntimeException when they
                             // differ.
                             parcel.readByteArray(this.mData);
                             if (this.mData == null) {
                                 Log.i(TAG, "**** parseParcel **** KEY_STRUCT_TEXT mData null :" + key);
                             } else if (this.mData.length == 0) {
                                 Log.i(TAG, "**** parseParcel **** KEY_STRUCT_TEXT mData.length zero :" + key);
                             }
                         }
                     }
                 }
             }
        } else {
            Log.w(TAG, "[1] Invalid timed text ex key found: " + key);
            return false;
        }
        // Reads trailing key and value pairs until no bytes remain. Keys 7, 8 and 9 are stored.
        // Another valid key stores nothing and reads no value, so its next int is taken as a key.
        while (parcel.dataAvail() > 0) {
            key = parcel.readInt();
            if (isValidKey(key)) {
                Object object = null;
                switch (key) {
                    case KEY_EX_STRUCT_TEXT_POS:
                        // The ints arrive as top, left, bottom, right, while Rect takes left, top,
                        // right, bottom. For example, 10, 20, 30, 40 give Rect(20, 10, 40, 30).
                        int top = parcel.readInt();
                        int left = parcel.readInt();
                        int bottom = parcel.readInt();
                        int right = parcel.readInt();
                        this.mTextBounds = new Rect(left, top, right, bottom);
                        object = this.mTextBounds;
                        break;
                    case KEY_EX_HEIGHT:
                        // Kept both in the field and, boxed, in mKeyObjectMap, and key 9 does the
                        // same for width.
                        this.mHeight = parcel.readInt();
                        object = Integer.valueOf(this.mHeight);
                        break;
                    case KEY_EX_WIDTH:
                        this.mWidth = parcel.readInt();
                        object = Integer.valueOf(this.mWidth);
                        break;
                    default:
                        object = null;
                        break;
                }
                if (object != null) {
                    // A later entry for the same key replaces the earlier one.
                    if (this.mKeyObjectMap.containsKey(Integer.valueOf(key))) {
                        this.mKeyObjectMap.remove(Integer.valueOf(key));
                    }
                    this.mKeyObjectMap.put(Integer.valueOf(key), object);
                }
            } else {
                // An invalid key ends the parse with false, and values stored earlier in this loop
                // stay in the map.
                Log.w(TAG, "[2] Invalid timed text ex key found: " + key);
                return false;
            }
        }
        // Reached once every byte has been consumed without an invalid key.
        return true;
    }

    /**
     * Reads commands for language mIndex until the data ends, key 12 or a trailing key 7 to 9
     * appears (left for the caller to read), or an invalid key is found. Each command overwrites this language's slot in its list. The whole list is then
     * stored in mKeyObjectMap under the command key, so getObject(101) returns every language's
     * entry, not just one.
     */
    private boolean readCommand(Parcel parcel){
        // Becomes false only when an invalid key is met. Reaching the end of the data or pushing
        // back a key leaves it true.
        boolean ret = true;
        while (parcel.dataAvail() > 0) {
            // Saved before the key is read, so a key that belongs to the caller can be put back.
            int dataPosition = parcel.dataPosition();
            int key = parcel.readInt();
            if (!isValidKey(key)) {
                Log.w(TAG, "readCommand / Invalid timed text ex key found: " + key);
                ret = false;
                break;
            } else if (key == KEY_EX_MAX_SERVICE_NUM || (key >= KEY_EX_STRUCT_TEXT_POS && key <= KEY_EX_WIDTH)) {
                Log.w(TAG, "readCommand / KEY_EX_MAX_SERVICE_NUM or trailing key found: " + key);
                parcel.setDataPosition(dataPosition);
                break;
            } else {
                // A valid key without a case, such as 5 or 301, leaves result null, stores nothing
                // and reads no value.
                Object result = null;
                // Cases 101 to 113, 222, 223, 231 and 232 read no value and mark their slot with
                // 1. The other cases read their ints through a helper that takes the parcel.
                switch (key) {
                    case KEY_EX_COMMAND_ERASE_DISPLAYED_MEMORY:
                        readCommand_EraseDisplayMemory();
                        result = mEraseDisMem;
                        break;
                    case KEY_EX_COMMAND_RESUME_CAPTION_LOADING:
                        readCommand_ResumeCaptionLoading();
                        result = mResumeCaption;
                        break;
                    case KEY_EX_COMMAND_END_OF_CAPTION:
                        readCommand_EndOfCaption();
                        result = mEndofCaption;
                        break;
                    case KEY_EX_COMMAND_TAB_OFFSET1:
                        readCommand_TapOffset1();
                        result = mTapOffset1;
                        break;
                    case KEY_EX_COMMAND_TAB_OFFSET2:
                        readCommand_TapOffset2();
                        result = mTapOffset2;
                        break;
                    case KEY_EX_COMMAND_TAB_OFFSET3:
                        readCommand_TapOffset3();
                        result = mTapOffset3;
                        break;
                    case KEY_EX_COMMAND_ROLLUP2:
                        readCommand_Rollup2();
                        result = mRollup2;
                        break;
                    case KEY_EX_COMMAND_ROLLUP3:
                        readCommand_Rollup3();
                        result = mRollup3;
                        break;
                    case KEY_EX_COMMAND_ROLLUP4:
                        readCommand_Rollup4();
                        result = mRollup4;
                        break;
                    case KEY_EX_COMMAND_CARRIAGE_RETURN:
                        readCommand_CarriageReturn();
                        result = mCR;
                        break;
                    case KEY_EX_COMMAND_ERASE_NONDISPLAYED_MEMORY:
                        readCommand_EraseNondisplayMemory();
                        result = mEraseNonDisMem;
                        break;
                    case KEY_EX_COMMAND_BACKSPACE:
                        readCommand_Backspace();
                        result = mBackspace;
                        break;
                    case KEY_EX_COMMAND_RESUME_TEXT_DISPLAY:
                        readCommand_ResumeTextDisplay();
                        result = mResumeTextDis;
                        break;
                    case KEY_EX_COMMAND_PAC:
                        readCommand_PreambleAdressCode(parcel);
                        result = mPreambleAdressCode;
                        break;
                    case KEY_EX_COMMAND_TEXT_ATTR:
                        readCommand_TextAttribute(parcel);
                        result = mTextAttribute;
                        break;
                    case KEY_EX_COMMAND_SET_CURRENT_WINDOW:
                        readCommand_SetCurrentWindow(parcel);
                        result = mSetCurWin;
                        break;
                    case KEY_EX_COMMAND_CLEAR_WINDOWS:
                        readCommand_ClearWindows(parcel);
                        result = mClearWins;
                        break;
                    case KEY_EX_COMMAND_DEFINE_WINDOW:
                        readCommand_DefineWindow(parcel);
                        result = mDefineWin;
                        break;
                    case KEY_EX_COMMAND_DELETE_WINDOWS:
                        readCommand_DeleteWindows(parcel);
                        result = mDelWins;
                        break;
                    case KEY_EX_COMMAND_DISPLAY_WINDOWS:
                        readCommand_DisplayWindows(parcel);
                        result = mDisplayWins;
                        break;
                    case KEY_EX_COMMAND_HIDE_WINDOWS:
                        readCommand_HideWindows(parcel);
                        result = mHideWins;
                        break;
                    case KEY_EX_COMMAND_TOGGLE_WINDOWS:
                        readCommand_ToggleWindows(parcel);
                        result = mToggleWins;
                        break;
                    case KEY_EX_COMMAND_SET_WINDOW_ATTRIBUTE:
                        readCommand_SetWindowAttribute(parcel);
                        result = mSetWinAttribute;
                        break;
                    case KEY_EX_COMMAND_SET_PEN_ATTRIBUTE:
                        readCommand_SetPenAttribute(parcel);
                        result = mSetPenAttribute;
                        break;
                    case KEY_EX_COMMAND_SET_PEN_COLOR:
                        readCommand_SetPenColor(parcel);
                        result = mSetPenColor;
                        break;
                    case KEY_EX_COMMAND_SET_PEN_LOCATION:
                        readCommand_SetPenLocation(parcel);
                        result = mSetPenLocation;
                        break;
                    case KEY_EX_COMMAND_DELAY:
                        readCommand_Delay(parcel);
                        result = mDelay;
                        break;
                    case KEY_EX_COMMAND_DELAY_CANCEL:
                        readCommand_DelayCancel();
                        result = mDelayCancel;
                        break;
                    case KEY_EX_COMMAND_RESET:
                        readCommand_Reset();
                        result = mReset;
                        break;
                    case KEY_EX_COMMAND_HORIZONTAL_CARRIAGE_RETURN:
                        readCommand_HorizontalCarriageReturn();
                        result = mHorizontalCarriageReturn;
                        break;
                    case KEY_EX_COMMAND_FORM_FEED:
                        readCommand_FormFeed();
                        result = mFormFeed;
                        break;
                }
                // The map holds the list object itself, so later set calls for other languages
                // show through getObject without another put. initCommand has built every list
                // used above, so result is non-null for each case.
                if (result != null) {
                    if (this.mKeyObjectMap.containsKey(Integer.valueOf(key))) {
                        this.mKeyObjectMap.remove(Integer.valueOf(key));
                    }
                    this.mKeyObjectMap.put(Integer.valueOf(key), result);
                }
            }
        }
        return ret;
    }

    /**
     * Builds each command list that is still null with mLanguageCount slots, all pointing at one
     * default object whose fields are all -1. With a count of 0 or less it builds nothing, and a
     * list built by an earlier call keeps its earlier size.
     */
    private void initCommand() {
        if (this.mLanguageCount > 0) {
            // One default object fills every slot. Its fields are final, so the helpers replace a
            // slot with a new object rather than change it.
            if (this.mEraseDisMem == null) {
                EraseDisplayMemory eraseDisMem = new EraseDisplayMemory(-1);
                this.mEraseDisMem = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mEraseDisMem.add(eraseDisMem);
                }
            }
            if (this.mResumeCaption == null) {
                ResumeCaptionLoading resumeCaption = new ResumeCaptionLoading(-1);
                this.mResumeCaption = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mResumeCaption.add(resumeCaption);
                }
            }
            if (this.mEndofCaption == null) {
                EndOfCaption endofCaption = new EndOfCaption(-1);
                this.mEndofCaption = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mEndofCaption.add(endofCaption);
                }
            }
            if (this.mTapOffset1 == null) {
                TapOffset1 tapOffset1 = new TapOffset1(-1);
                this.mTapOffset1 = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mTapOffset1.add(tapOffset1);
                }
            }
            if (this.mTapOffset2 == null) {
                TapOffset2 tapOffset2 = new TapOffset2(-1);
                this.mTapOffset2 = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mTapOffset2.add(tapOffset2);
                }
            }
            if (this.mTapOffset3 == null) {
                TapOffset3 tapOffset3 = new TapOffset3(-1);
                this.mTapOffset3 = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mTapOffset3.add(tapOffset3);
                }
            }
            if (this.mRollup2 == null) {
                Rollup2 rollup2 = new Rollup2(-1);
                this.mRollup2 = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mRollup2.add(rollup2);
                }
            }
            if (this.mRollup3 == null) {
                Rollup3 rollup3= new Rollup3(-1);
                this.mRollup3 = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mRollup3.add(rollup3);
                }
            }
            if (this.mRollup4 == null) {
                Rollup4 rollup4 = new Rollup4(-1);
                this.mRollup4 = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mRollup4.add(rollup4);
                }
            }
            if (this.mCR == null) {
                CarriageReturn CR = new CarriageReturn(-1);
                this.mCR = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mCR.add(CR);
                }
            }
            if (this.mEraseNonDisMem == null) {
                EraseNondisplayMemory eraseNonDisMem = new EraseNondisplayMemory(-1);
                this.mEraseNonDisMem = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mEraseNonDisMem.add(eraseNonDisMem);
                }
            }
            if (this.mBackspace == null) {
                Backspace backSpace = new Backspace(-1);
                this.mBackspace = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mBackspace.add(backSpace);
                }
            }
            if (this.mResumeTextDis == null) {
                ResumeTextDisplay resumeTextDis = new ResumeTextDisplay(-1);
                this.mResumeTextDis = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mResumeTextDis.add(resumeTextDis);
                }
            }
            if (this.mPreambleAdressCode == null) {
                // Building this default logs its four -1 values through the constructor. The
                // defaults for TextAttribute, DefineWindow, SetWindowAttribute, SetPenAttribute,
                // SetPenColor and SetPenLocation log the same way.
                PreambleAdressCode preambleAdressCode = new PreambleAdressCode(-1,-1,-1,-1);
                this.mPreambleAdressCode = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mPreambleAdressCode.add(preambleAdressCode);
                }
            }
            if (this.mTextAttribute == null) {
                TextAttribute textAttribute = new TextAttribute(-1,-1);
                this.mTextAttribute = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mTextAttribute.add(textAttribute);
                }
            }
            if (this.mSetCurWin == null) {
                SetCurrentWindow setCurWin = new SetCurrentWindow(-1);
                this.mSetCurWin = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mSetCurWin.add(setCurWin);
                }
            }
            if (this.mClearWins == null) {
                ClearWindows clearWins = new ClearWindows(-1);
                this.mClearWins = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mClearWins.add(clearWins);
                }
            }
            if (this.mDefineWin == null) {
                // Thirteen -1 values, one for each DefineWindow field in constructor order.
                DefineWindow defineWin = new DefineWindow(-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1);
                this.mDefineWin = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mDefineWin.add(defineWin);
                }
            }
            if (this.mDelWins == null) {
                DeleteWindows delWins = new DeleteWindows(-1);
                this.mDelWins = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mDelWins.add(delWins);
                }
            }
            if (this.mDisplayWins == null) {
                DisplayWindows displayWins = new DisplayWindows(-1);
                this.mDisplayWins = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mDisplayWins.add(displayWins);
                }
            }
            if (this.mHideWins == null) {
                HideWindows hideWins = new HideWindows(-1);
                this.mHideWins = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mHideWins.add(hideWins);
                }
            }
            if (this.mToggleWins == null) {
                ToggleWindows toggleWins = new ToggleWindows(-1);
                this.mToggleWins = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mToggleWins.add(toggleWins);
                }
            }
            if (this.mSetWinAttribute == null) {
                // Eleven -1 values, one for each window attribute field.
                SetWindowAttribute setWinAttribute = new SetWindowAttribute(-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1);
                this.mSetWinAttribute = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mSetWinAttribute.add(setWinAttribute);
                }
            }
            if (this.mSetPenAttribute == null) {
                SetPenAttribute setPenAttribute = new SetPenAttribute(-1,-1,-1,-1,-1,-1,-1);
                this.mSetPenAttribute = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mSetPenAttribute.add(setPenAttribute);
                }
            }
            if (this.mSetPenColor == null) {
                SetPenColor setPenColor = new SetPenColor(-1,-1,-1,-1,-1);
                this.mSetPenColor = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mSetPenColor.add(setPenColor);
                }
            }
            if (this.mSetPenLocation == null) {
                SetPenLocation setPenLocation = new SetPenLocation(-1,-1);
                this.mSetPenLocation = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mSetPenLocation.add(setPenLocation);
                }
            }
            if (this.mDelay == null) {
                Delay delay = new Delay(-1);
                this.mDelay = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mDelay.add(delay);
                }
            }
            if (this.mDelayCancel == null) {
                DelayCancel delayCancel = new DelayCancel(-1);
                this.mDelayCancel = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mDelayCancel.add(delayCancel);
                }
            }
            if (this.mReset == null) {
                Reset reset = new Reset(-1);
                this.mReset = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mReset.add(reset);
                }
            }
            if (this.mHorizontalCarriageReturn == null) {
                HorizontalCarriageReturn horizontalCarriageReturn = new HorizontalCarriageReturn(-1);
                this.mHorizontalCarriageReturn = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mHorizontalCarriageReturn.add(horizontalCarriageReturn);
                }
            }
            if (this.mFormFeed == null) {
                FormFeed FF = new FormFeed(-1);
                this.mFormFeed = new ArrayList();
                for (int i = 0; i < this.mLanguageCount; i++) {
                    this.mFormFeed.add(FF);
                }
            }
        }
    }

    //EraseDisplayMemory
    private void readCommand_EraseDisplayMemory() {
        Log.v(TAG, "readCommand_EraseDisplayMemory");
        // Stores a new object holding 1 in slot mIndex. A second key 101 for the same language
        // writes 1 again, so repeats are not counted.
        int erase = 1;
        EraseDisplayMemory eraseDisMem = new EraseDisplayMemory(erase);
        this.mEraseDisMem.set(this.mIndex, eraseDisMem);
    }

    //KEY_EX_COMMAND_RESUME_CAPTION_LOADING
    private void readCommand_ResumeCaptionLoading() {
        Log.v(TAG, "readCommand_ResumeCaptionLoading");
        // No parcel value is read, and the presence of key 102 alone sets the slot to 1.
        int resume = 1;
        ResumeCaptionLoading resumeCaption = new ResumeCaptionLoading(resume);
        this.mResumeCaption.set(this.mIndex, resumeCaption);
    }

    //KEY_EX_COMMAND_END_OF_CAPTION
    private void readCommand_EndOfCaption() {
        Log.v(TAG, "readCommand_EndOfCaption");
        int end = 1;
        EndOfCaption endofCaption = new EndOfCaption(end);
        this.mEndofCaption.set(this.mIndex, endofCaption);
    }

    //KEY_EX_COMMAND_TAB_OFFSET1
    private void readCommand_TapOffset1() {
        Log.v(TAG, "readCommand_TapOffset1");
        int tapoffset = 1;
        TapOffset1 tapOffset1 = new TapOffset1(tapoffset);
        this.mTapOffset1.set(this.mIndex, tapOffset1);
    }

    //KEY_EX_COMMAND_TAB_OFFSET2
    private void readCommand_TapOffset2() {
        Log.v(TAG, "readCommand_TapOffset2");
        int tapoffset = 1;
        TapOffset2 tapOffset2 = new TapOffset2(tapoffset);
        this.mTapOffset2.set(this.mIndex, tapOffset2);
    }

    //KEY_EX_COMMAND_TAB_OFFSET3
    private void readCommand_TapOffset3() {
        Log.v(TAG, "readCommand_TapOffset3");
        int tapoffset = 1;
        TapOffset3 tapOffset3 = new TapOffset3(tapoffset);
        this.mTapOffset3.set(this.mIndex, tapOffset3);
    }

    //KEY_EX_COMMAND_ROLLUP2
    private void readCommand_Rollup2() {
        Log.v(TAG, "readCommand_Rollup2");
        // Keys 107 to 109 each mark their own list, so one language can show more than one of
        // them.
        int rollup = 1;
        Rollup2 rollup2 = new Rollup2(rollup);
        this.mRollup2.set(this.mIndex, rollup2);
    }

    //KEY_EX_COMMAND_ROLLUP3
    private void readCommand_Rollup3() {
        Log.v(TAG, "readCommand_Rollup3");
        int rollup = 1;
        Rollup3 rollup3 = new Rollup3(rollup);
        this.mRollup3.set(this.mIndex, rollup3);
    }

    //KEY_EX_COMMAND_ROLLUP4
    private void readCommand_Rollup4() {
        Log.v(TAG, "readCommand_Rollup4");
        int rollup = 1;
        Rollup4 rollup4 = new Rollup4(rollup);
        this.mRollup4.set(this.mIndex, rollup4);
    }

    //KEY_EX_COMMAND_CARRIAGE_RETURN
    private void readCommand_CarriageReturn() {
        Log.v(TAG, "readCommand_CarriageReturn");
        int cr = 1;
        CarriageReturn CR = new CarriageReturn(cr);
        this.mCR.set(this.mIndex, CR);
    }

    //KEY_EX_COMMAND_ERASE_NONDISPLAYED_MEMORY
    private void readCommand_EraseNondisplayMemory() {
        Log.v(TAG, "readCommand_EraseNondisplayMemory");
        int erase = 1;
        EraseNondisplayMemory eraseNonDisMem = new EraseNondisplayMemory(erase);
        this.mEraseNonDisMem.set(this.mIndex, eraseNonDisMem);
    }

    //KEY_EX_COMMAND_BACKSPACE
    private void readCommand_Backspace() {
        Log.v(TAG, "readCommand_Backspace");
        // Like the other flag helpers, this depends on initCommand having built mBackspace with a
        // slot at mIndex.
        int backspace = 1;
        Backspace backSpace = new Backspace(backspace);
        this.mBackspace.set(this.mIndex, backSpace);
    }

    //KEY_EX_COMMAND_RESUME_TEXT_DISPLAY
    private void readCommand_ResumeTextDisplay() {
        Log.v(TAG, "readCommand_ResumeTextDisplay");
        int resume = 1;
        ResumeTextDisplay resumeTextDis = new ResumeTextDisplay(resume);
        this.mResumeTextDis.set(this.mIndex, resumeTextDis);
    }

    //KEY_EX_COMMAND_PAC
    private void readCommand_PreambleAdressCode(Parcel parcel) {
        Log.v(TAG, "readCommand_PreambleAdressCode");
        // Reads four ints in the order row, color, font, indent. The writer must use the same
        // order, since nothing marks field boundaries.
        int row = parcel.readInt();
        int color = parcel.readInt();
        int font = parcel.readInt();
        int indent = parcel.readInt();
        PreambleAdressCode preambleAdressCode = new PreambleAdressCode(row,color,font,indent);
        this.mPreambleAdressCode.set(this.mIndex, preambleAdressCode);
    }

    //KEY_EX_COMMAND_TEXT_ATTR
    private void readCommand_TextAttribute(Parcel parcel) {
        Log.v(TAG, "readCommand_TextAttribute");
        // Color is read before font.
        int color = parcel.readInt();
        int font = parcel.readInt();
        TextAttribute textAttribute = new TextAttribute(color,font);
        this.mTextAttribute.set(this.mIndex, textAttribute);
    }

    //KEY_EX_COMMAND_SET_CURRENT_WINDOW
    private void readCommand_SetCurrentWindow(Parcel parcel) {
        Log.v(TAG, "readCommand_SetCurrentWindow");
        // A single int follows key 201.
        int windowID = parcel.readInt();
        SetCurrentWindow setCurWin = new SetCurrentWindow(windowID);
        this.mSetCurWin.set(this.mIndex, setCurWin);
    }

    //KEY_EX_COMMAND_CLEAR_WINDOWS
    private void readCommand_ClearWindows(Parcel parcel) {
        Log.v(TAG, "readCommand_ClearWindows");
        // A single int, the window map. The delete, display, hide and toggle helpers below read
        // one int the same way.
        int windowMap = parcel.readInt();
        ClearWindows clearWins = new ClearWindows(windowMap);
        this.mClearWins.set(this.mIndex, clearWins);
    }

    //KEY_EX_COMMAND_DEFINE_WINDOW
    private void readCommand_DefineWindow(Parcel parcel) {
        Log.v(TAG, "readCommand_DefineWindow");
        // Reads thirteen ints in the order of the DefineWindow constructor. readCommand then takes
        // the following int as the next key.
        int windowID = parcel.readInt();
        int priority = parcel.readInt();
        int anchorPoint = parcel.readInt();
        int relativePosition = parcel.readInt();
        int anchorVertical = parcel.readInt();
        int anchorHorizontal = parcel.readInt();
        int rowCount = parcel.readInt();
        int columnCount = parcel.readInt();
        int rowLock = parcel.readInt();
        int columnLock = parcel.readInt();
        int visible = parcel.readInt();
        int windowStyleID = parcel.readInt();
        int penStyleID = parcel.readInt();
        DefineWindow defineWin = new DefineWindow(windowID, priority, anchorPoint, relativePosition, anchorVertical, anchorHorizontal,
                                    rowCount, columnCount, rowLock, columnLock, visible, windowStyleID, penStyleID);
        this.mDefineWin.set(this.mIndex, defineWin);
    }

    //KEY_EX_COMMAND_DELETE_WINDOWS
    private void readCommand_DeleteWindows(Parcel parcel) {
        Log.v(TAG, "readCommand_DeleteWindows");
        int windowMap = parcel.readInt();
        DeleteWindows delWins = new DeleteWindows(windowMap);
        this.mDelWins.set(this.mIndex, delWins);
    }

    //KEY_EX_COMMAND_DISPLAY_WINDOWS
    private void readCommand_DisplayWindows(Parcel parcel) {
        Log.v(TAG, "readCommand_DisplayWindows");
        int windowMap = parcel.readInt();
        DisplayWindows displayWins = new DisplayWindows(windowMap);
        this.mDisplayWins.set(this.mIndex, displayWins);
    }

    //KEY_EX_COMMAND_HIDE_WINDOWS
    private void readCommand_HideWindows(Parcel parcel) {
        Log.v(TAG, "readCommand_HideWindows");
        int windowMap = parcel.readInt();
        HideWindows hideWins = new HideWindows(windowMap);
        this.mHideWins.set(this.mIndex, hideWins);
    }

    //KEY_EX_COMMAND_TOGGLE_WINDOWS
    private void readCommand_ToggleWindows(Parcel parcel) {
        Log.v(TAG, "readCommand_ToggleWindows");
        int windowMap = parcel.readInt();
        ToggleWindows toggleWins = new ToggleWindows(windowMap);
        this.mToggleWins.set(this.mIndex, toggleWins);
    }

    //KEY_EX_COMMAND_SET_WINDOW_ATTRIBUTE
    private void readCommand_SetWindowAttribute(Parcel parcel) {
        Log.v(TAG, "readCommand_SetWindowAttribute");
        // Reads eleven ints, justify first and border color last.
        int justify = parcel.readInt();
        int printDirection = parcel.readInt();
        int scrollDirection = parcel.readInt();
        int wordRap = parcel.readInt();
        int displayEffect = parcel.readInt();
        int effectDirection = parcel.readInt();
        int effectSpeed = parcel.readInt();
        int fillColor = parcel.readInt();
        int fillOpacity = parcel.readInt();
        int borderType = parcel.readInt();
        int borderColor = parcel.readInt();
        SetWindowAttribute setWinAttribute = new SetWindowAttribute(justify, printDirection, scrollDirection, wordRap, displayEffect, effectDirection, effectSpeed,
                                                                    fillColor, fillOpacity, borderType, borderColor);
        this.mSetWinAttribute.set(this.mIndex, setWinAttribute);
    }

    //KEY_EX_COMMAND_SET_PEN_ATTRIBUTE
    private void readCommand_SetPenAttribute(Parcel parcel) {
        Log.v(TAG, "readCommand_SetPenAttribute");
        // Reads seven ints, from pen size to edge type.
        int penSize = parcel.readInt();
        int font = parcel.readInt();
        int textTag = parcel.readInt();
        int offSet = parcel.readInt();
        int italics = parcel.readInt();
        int underline = parcel.readInt();
        int edgeType = parcel.readInt();
        SetPenAttribute setPenAttribute = new SetPenAttribute(penSize, font, textTag, offSet, italics, underline, edgeType);
        this.mSetPenAttribute.set(this.mIndex, setPenAttribute);
    }

    //KEY_EX_COMMAND_SET_PEN_COLOR
    private void readCommand_SetPenColor(Parcel parcel) {
        Log.v(TAG, "readCommand_SetPenColor");
        // Reads five ints: the foreground pair, the background pair, then edge color.
        int fgColor = parcel.readInt();
        int fgOpacity = parcel.readInt();
        int bgColor = parcel.readInt();
        int bgOpacity = parcel.readInt();
        int egdeColor = parcel.readInt();
        SetPenColor setPenColor = new SetPenColor(fgColor, fgOpacity, bgColor, bgOpacity, egdeColor);
        this.mSetPenColor.set(this.mIndex, setPenColor);
    }

    //KEY_EX_COMMAND_SET_PEN_LOCATION
    private void readCommand_SetPenLocation(Parcel parcel) {
        Log.v(TAG, "readCommand_SetPenLocation");
        // Row is read before column.
        int row = parcel.readInt();
        int column = parcel.readInt();
        SetPenLocation setPenLocation = new SetPenLocation(row, column);
        this.mSetPenLocation.set(this.mIndex, setPenLocation);
    }

    //KEY_EX_COMMAND_DELAY
    private void readCommand_Delay(Parcel parcel) {
        Log.v(TAG, "readCommand_Delay");
        // Unlike key 222, key 221 carries a value, which is stored as read.
        int delay = parcel.readInt();
        Delay d = new Delay(delay);
        this.mDelay.set(this.mIndex, d);
    }

    //KEY_EX_COMMAND_DELAY_CANCEL
    private void readCommand_DelayCancel(){
        Log.v(TAG, "readCommand_DelayCancel");
        // Key 222 carries no value, and the slot simply becomes 1.
        int delayCancel = 1;
        DelayCancel cancel = new DelayCancel(delayCancel);
        this.mDelayCancel.set(this.mIndex, cancel);
    }

    //KEY_EX_COMMAND_RESET
    private void readCommand_Reset(){
        Log.v(TAG, "readCommand_Reset");
        // Key 223 carries no value either, and marks its slot with 1.
        int reset = 1;
        Reset r = new Reset(reset);
        this.mReset.set(this.mIndex, r);
    }

    //KEY_EX_COMMAND_HORIZONTAL_CARRIAGE_RETURN
    private void readCommand_HorizontalCarriageReturn() {
        Log.v(TAG, "readCommand_HorizontalCarriageReturn");
        int hcr = 1;
        HorizontalCarriageReturn horizontalCarriageReturn = new HorizontalCarriageReturn(hcr);
        this.mHorizontalCarriageReturn.set(this.mIndex, horizontalCarriageReturn);
    }

    //KEY_EX_COMMAND_FORM_FEED
    private void readCommand_FormFeed() {
        Log.v(TAG, "readCommand_FormFeed");
        int formFeed = 1;
        FormFeed FF = new FormFeed(formFeed);
        this.mFormFeed.set(this.mIndex, FF);
    }

    /**
     * Accepts 1 to 232 and 301 to 402. For example, 250 and 0 fail while 401 passes. Logs one info
     * line per call.
     */
    private boolean isValidKey(int key) {
        Log.i(TAG, "isValidKey");
        if ((key >= FIRST_PUBLIC_KEY && key <= LAST_PUBLIC_KEY) || (key >= FIRST_PRIVATE_KEY && key <= LAST_PRIVATE_KEY)) {
            return true;
        }
        return false;
    }

    /**
     * Returns false when the key is outside the valid ranges or has no stored value.
     */
    private boolean containsKey(int key) {
        Log.i(TAG, "containsKey");
        if (!isValidKey(key) || !this.mKeyObjectMap.containsKey(Integer.valueOf(key))) {
            return false;
        }
        return true;
    }

    /**
     * Returns the map's live key view, which also reflects keys stored after the call.
     */
    public Set keySet() {
        Log.i(TAG, "keySet");
        return this.mKeyObjectMap.keySet();
    }

    /**
     * Looks up the TimedTextEx the aspect tied to obj. Returns null when none was tied, as for a
     * TimedText whose parseParcel did not run under the aspect.
     */
    public static TimedTextEx getInstance(TimedText obj) {
        return MethodOverride.ajc$interFieldGetDispatch$android_media_TimedTextEx$MethodOverride$android_media_TimedText$mTimedText(obj);
    }

    /**
     * The parcel is not read here, and fields keep their defaults until parseParcelEx runs.
     */
    public TimedTextEx(Parcel parcel) {
    }

/**
 * Aspect that advises TimedText.parseParcel and keeps the TimedText to TimedTextEx association. A
 * single instance is created when the class initializes.
 */
@ajcPrivileged
@Aspect
public static class MethodOverride {
    /**
     * Set by ajc$postClinit, and stays null if that call threw.
     */
    public static MethodOverride ajc$perSingletonInstance = null;
    /**
     * Keeps the initialization failure so aspectOf can report it.
     */
    private static Throwable ajc$initFailureCause;

    static {
        // Catching Throwable keeps class initialization from failing. aspectOf then throws with
        // the saved cause.
        try {
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    /**
     * Static forwarder to parseParcelEx, which the advice calls with the TimedTextEx it stored.
     */
    public static boolean ajc$inlineAccessMethod$android_media_TimedTextEx$MethodOverride$android_media_TimedTextEx$parseParcelEx(TimedTextEx ex, Parcel parcel) {
        return ex.parseParcelEx(parcel);
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new MethodOverride();
    }

    /**
     * Returns the singleton, or throws NoAspectBoundException carrying the saved cause when
     * initialization failed.
     */
    public static MethodOverride aspectOf() {
        if (ajc$perSingletonInstance != null) {
            return ajc$perSingletonInstance;
        }
        throw new NoAspectBoundException("android_media_TimedTextEx$MethodOverride", ajc$initFailureCause);
    }

    /**
     * True when the singleton exists.
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    // The field mTimedText that this aspect adds to TimedText, one entry per TimedText.
    private static final java.util.Map<TimedText, TimedTextEx> sTimedText =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<TimedText, TimedTextEx>());

    /**
     * Returns null when obj has no entry. Weak keys let an entry go once its TimedText is no
     * longer reachable.
     */
    public static TimedTextEx ajc$interFieldGetDispatch$android_media_TimedTextEx$MethodOverride$android_media_TimedText$mTimedText(TimedText obj) {
        return sTimedText.get(obj);
    }

    /**
     * put replaces an earlier entry, so a TimedText keeps the TimedTextEx from its latest
     * parseParcel run.
     */
    public static void ajc$interFieldSetDispatch$android_media_TimedTextEx$MethodOverride$android_media_TimedText$mTimedText(TimedText obj, TimedTextEx value) {
        sTimedText.put(obj, value);
    }

    /**
     * Empty body, so entries appear only through the set dispatch.
     */
    public static void ajc$interFieldInit$android_media_TimedTextEx$MethodOverride$android_media_TimedText$mTimedText(TimedText obj) {
    }

    // Falls back to the extended parser when the original parseParcel fails.
    @Around(argNames = "obj,parcel,ajc$aroundClosure", value = "(this(obj) && (args(parcel) && execution(private boolean TimedText.parseParcel(Parcel))))")
    public boolean ajc$around$android_media_TimedTextEx$MethodOverride$1$882baed(final TimedText obj, final Parcel parcel, AroundClosure ajc$aroundClosure) {
        try {
            // The instance is stored before the original runs, so getInstance returns an unparsed
            // TimedTextEx with default fields even when the original parse succeeds.
            ajc$interFieldSetDispatch$android_media_TimedTextEx$MethodOverride$android_media_TimedText$mTimedText(obj, new TimedTextEx(parcel));
            // Runs TimedText.parseParcel with the same object and parcel.
            boolean ajc$around$android_media_TimedTextEx$MethodOverride$1$882baedproceed = ajc$around$android_media_TimedTextEx$MethodOverride$1$882baedproceed(obj, parcel, ajc$aroundClosure);
            // The fallback runs only on false. An exception from the original skips it and reaches
            // the catch.
            if (!ajc$around$android_media_TimedTextEx$MethodOverride$1$882baedproceed) {
                // Reads the stored instance back and parses the same parcel, which parseParcelEx
                // rewinds first. Its result becomes the result of parseParcel.
                ajc$around$android_media_TimedTextEx$MethodOverride$1$882baedproceed = ajc$inlineAccessMethod$android_media_TimedTextEx$MethodOverride$android_media_TimedTextEx$parseParcelEx(ajc$interFieldGetDispatch$android_media_TimedTextEx$MethodOverride$android_media_TimedText$mTimedText(obj), parcel);
            }
            return ajc$around$android_media_TimedTextEx$MethodOverride$1$882baedproceed;
        } catch (Throwable undeclared$) {
            // Rethrows the caught throwable unchanged, checked ones included, without wrapping.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Passes obj and parcel to the closure that runs the original method, and unboxes its Boolean
     * result.
     */
    static boolean ajc$around$android_media_TimedTextEx$MethodOverride$1$882baedproceed(TimedText obj, Parcel parcel, AroundClosure aroundClosure) throws Throwable {
        return Conversions.booleanValue(aroundClosure.run(new Object[]{obj, parcel}));
    }

    /**
     * The cast to T is unchecked and erased, so the same object is thrown whatever its type. The
     * declared RuntimeException return type lets callers write throw before the call, and the
     * method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
}
