/*
 * Decodes the player's drawable images into one Bitmap array when constructed, and hands them out
 * by integer slot through GetImage. The public int constants are the contract between the two
 * sides: each one names a slot, and __createImgRes fills exactly that slot from one drawable,
 * leaving slots 168 to 183 empty because no constant names them. PauseResManager recycles every
 * loaded bitmap and raises a paused flag. ResumeResManager decodes the full set again only when
 * that flag is up, then lowers it. Reads made between a pause and the next resume return the
 * recycled objects.
 */
package ixralin.app.beatplayer_free;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

/**
 * The class draws nothing itself and overrides no drawing or layout method. The View base class
 * supplies getResources(), which every decode in __createImgRes calls to reach the resources of
 * the Context passed to the constructor.
 */
public class BPImgResManager extends View {

    /**
     * Slot numbers run up by one from 0 to 167 with no repeats, and each of them is assigned once
     * in __createImgRes. If two constants shared a value, the later assignment there would replace
     * the earlier bitmap, and GetImage would return the same image for both.
     */
    public static final int BP_RESIMG_COMMONBG								=0;
    /**
     * Previous, next, play and stop each take three adjacent slots in the order plain, dim, focus.
     * They are loaded from drawables whose names end in nothing, _d and _f, so previous is 1 to 3,
     * next 4 to 6 and play 7 to 9.
     */
    public static final int BP_RESIMG_BTNPREV								=1;
    public static final int BP_RESIMG_BTNPREV_DIM							=2;
    public static final int BP_RESIMG_BTNPREV_FOCUS							=3;
    public static final int BP_RESIMG_BTNNEXT								=4;
    public static final int BP_RESIMG_BTNNEXT_DIM							=5;
    public static final int BP_RESIMG_BTNNEXT_FOCUS							=6;
    public static final int BP_RESIMG_BTNPLAY								=7;
    public static final int BP_RESIMG_BTNPLAY_DIM							=8;
    public static final int BP_RESIMG_BTNPLAY_FOCUS							=9;
    /**
     * Pause has a plain and a focus image but no dim one, so it takes only slots 10 and 11, and
     * the beat-off pair starts right after it at 12.
     */
    public static final int BP_RESIMG_BTNPAUSE								=10;
    public static final int BP_RESIMG_BTNPAUSE_FOCUS						=11;
    /**
     * The beat-off and beat-on toggles use slots 12 to 15. Each is a plain and focus pair decoded
     * from common_btn_beatoff and common_btn_beaton, without and with the _f suffix.
     */
    public static final int BP_RESIMG_BEATOFF								=12;
    public static final int BP_RESIMG_BEATOFF_FOCUS							=13;
    public static final int BP_RESIMG_BEATON								=14;
    public static final int BP_RESIMG_BEATON_FOCUS							=15;
    /**
     * Stop returns to the three-slot plain, dim, focus layout at 16 to 18, after the four beat
     * toggle slots.
     */
    public static final int BP_RESIMG_BTNSTOP								=16;
    public static final int BP_RESIMG_BTNSTOP_DIM							=17;
    public static final int BP_RESIMG_BTNSTOP_FOCUS							=18;
    /**
     * Record takes five slots, 19 to 23: plain, dim and focus, then an activate image and its
     * focus form, decoded from common_btn_rec_a and common_btn_rec_a_f.
     */
    public static final int BP_RESIMG_BTNREC								=19;
    public static final int BP_RESIMG_BTNREC_DIM							=20;
    public static final int BP_RESIMG_BTNREC_FOCUS							=21;
    public static final int BP_RESIMG_BTNREC_ACTIVATE						=22;
    public static final int BP_RESIMG_BTNREC_ACTIVATE_FOCUS					=23;
    /**
     * Speaker off and on use 24 to 27 as plain and focus pairs, and volume follows with 28 and 29.
     */
    public static final int BP_RESIMG_SPEAKEROFF							=24;
    public static final int BP_RESIMG_SPEAKEROFF_FOCUS						=25;
    public static final int BP_RESIMG_SPEAKERON								=26;
    public static final int BP_RESIMG_SPEAKERON_FOCUS						=27;
    public static final int BP_RESIMG_VOL									=28;
    public static final int BP_RESIMG_VOL_FOCUS								=29;
    /**
     * The three repeat modes each hold plain, activate and focus in that order, so the plain image
     * of mode k sits at 30 + 3k. For repeat-one k is 2, which gives 36, with its activate image at
     * 37 and its focus image at 38.
     */
    public static final int BP_RESIMG_REPEATALL								=30;
    public static final int BP_RESIMG_REPEATALL_ACTIVATE					=31;
    public static final int BP_RESIMG_REPEATALL_FOCUS						=32;
    public static final int BP_RESIMG_REPEATNONE							=33;
    public static final int BP_RESIMG_REPEATNONE_ACTIVATE					=34;
    public static final int BP_RESIMG_REPEATNONE_FOCUS						=35;
    public static final int BP_RESIMG_REPEATONE								=36;
    public static final int BP_RESIMG_REPEATONE_ACTIVATE					=37;
    public static final int BP_RESIMG_REPEATONE_FOCUS						=38;
    
    /**
     * The beat repeat images copy the layout of the common repeat group nine slots later, so each
     * beat constant equals its common counterpart plus 9. Repeat-all moves from 30 to 39 and
     * repeat-one from 36 to 45. These slots decode beat_ drawables in place of common_ ones.
     */
    public static final int BP_RESIMG_BEATREPEATALL								=39;
    public static final int BP_RESIMG_BEATREPEATALL_ACTIVATE					=40;
    public static final int BP_RESIMG_BEATREPEATALL_FOCUS						=41;
    public static final int BP_RESIMG_BEATREPEATNONE							=42;
    public static final int BP_RESIMG_BEATREPEATNONE_ACTIVATE					=43;
    public static final int BP_RESIMG_BEATREPEATNONE_FOCUS						=44;
    public static final int BP_RESIMG_BEATREPEATONE								=45;
    public static final int BP_RESIMG_BEATREPEATONE_ACTIVATE					=46;
    public static final int BP_RESIMG_BEATREPEATONE_FOCUS						=47;
    
    /**
     * Order and random playback each take a plain, activate, focus triple, at 48 to 50 and 51 to
     * 53.
     */
    public static final int BP_RESIMG_ORDER									=48;
    public static final int BP_RESIMG_ORDER_ACTIVATE						=49;
    public static final int BP_RESIMG_ORDER_FOCUS							=50;
    public static final int BP_RESIMG_RANDOM								=51;
    public static final int BP_RESIMG_RANDOM_ACTIVATE						=52;
    public static final int BP_RESIMG_RANDOM_FOCUS							=53;
    
    /**
     * The beat order and random images repeat that layout six slots later at 54 to 59, again
     * decoded from beat_ drawables.
     */
    public static final int BP_RESIMG_BEATORDER									=54;
    public static final int BP_RESIMG_BEATORDER_ACTIVATE						=55;
    public static final int BP_RESIMG_BEATORDER_FOCUS							=56;
    public static final int BP_RESIMG_BEATRANDOM								=57;
    public static final int BP_RESIMG_BEATRANDOM_ACTIVATE						=58;
    public static final int BP_RESIMG_BEATRANDOM_FOCUS							=59;
    
    /**
     * The common and beat divider images take one slot each, 60 and 61.
     */
    public static final int BP_RESIMG_COMMON_LINE							=60;
    public static final int BP_RESIMG_BEAT_LINE								=61;
    
    /**
     * Four instruments take triples of plain, activate and focus from 62, so instrument i begins
     * at 62 + 3i. That puts piano at 62, drum at 65, harmonica at 68 and funny at 71, with the
     * last focus image at 73.
     */
    public static final int BP_RESIMG_PIANO									=62;
    public static final int BP_RESIMG_PIANO_ACTIVATE						=63;
    public static final int BP_RESIMG_PIANO_FOCUS							=64;
    public static final int BP_RESIMG_DRUM									=65;
    public static final int BP_RESIMG_DRUM_ACTIVATE							=66;
    public static final int BP_RESIMG_DRUM_FOCUS							=67;
    public static final int BP_RESIMG_HARMONICA								=68;
    public static final int BP_RESIMG_HARMONICA_ACTIVATE					=69;
    public static final int BP_RESIMG_HARMONICA_FOCUS						=70;
    public static final int BP_RESIMG_FUNNY									=71;
    public static final int BP_RESIMG_FUNNY_ACTIVATE						=72;
    public static final int BP_RESIMG_FUNNY_FOCUS							=73;
    
    /**
     * The list buttons follow as triples from 74: common list at 74 to 76, common beat list at 77
     * to 79 and beat list at 80 to 82.
     */
    public static final int BP_RESIMG_COMMON_LIST							=74;
    public static final int BP_RESIMG_COMMON_LIST_ACTIVATE					=75;
    public static final int BP_RESIMG_COMMON_LIST_FOCUS						=76;
    public static final int BP_RESIMG_COMMON_BEATLIST						=77;
    public static final int BP_RESIMG_COMMON_BEATLIST_ACTIVATE				=78;
    public static final int BP_RESIMG_COMMON_BEATLIST_FOCUS					=79;
    /**
     * BP_RESIMG_BEAT_LIST decodes the beat_list drawable, the same drawable loaded for
     * BP_RESIMG_BEATLISTVIEW_LIST at 118. Each of the two slots gets the result of its own decode
     * call.
     */
    public static final int BP_RESIMG_BEAT_LIST								=80;
    public static final int BP_RESIMG_BEAT_LIST_ACTIVATE					=81;
    public static final int BP_RESIMG_BEAT_LIST_FOCUS						=82;
    
    /**
     * Slots 83 to 85 decode the beat_beatlist drawables, which separate calls decode again into
     * 121 to 123.
     */
    public static final int BP_RESIMG_BEAT_BEATLIST							=83;
    public static final int BP_RESIMG_BEAT_BEATLIST_ACTIVATE				=84;
    public static final int BP_RESIMG_BEAT_BEATLIST_FOCUS					=85;
    
    /**
     * The player view images occupy 86 to 97. Some constants name something other than their
     * drawable: the beat icon at 92 loads beatlist_name, and the volume image at 97 loads
     * common_btn_vol_p.
     */
    public static final int BP_RESIMG_PLAYERVIEW_ALBUMBG					=86;
    public static final int BP_RESIMG_PLAYERVIEW_DEFAULTALBUM				=87;
    public static final int BP_RESIMG_PLAYERVIEW_ALBUM_SHADOW				=88;
    public static final int BP_RESIMG_PLAYERVIEW_ICON_ARTIST				=89;
    public static final int BP_RESIMG_PLAYERVIEW_ICON_ALBUM					=90;
    public static final int BP_RESIMG_PLAYERVIEW_ICON_MUSIC					=91;
    public static final int BP_RESIMG_PLAYERVIEW_ICON_BEAT					=92;
    /**
     * The progress bar, its background and the cursor in plain and focus form fill 93 to 96.
     */
    public static final int BP_RESIMG_PLAYERVIEW_PROGRESSBAR				=93;
    public static final int BP_RESIMG_PLAYERVIEW_PROGRESSBAR_BG				=94;
    public static final int BP_RESIMG_PLAYERVIEW_PROGRESS_CURSOR			=95;
    public static final int BP_RESIMG_PLAYERVIEW_PROGRESS_CURSOR_F			=96;
    public static final int BP_RESIMG_PLAYERVIEW_COMMON_VOL_P				=97;
    
    /**
     * The list view images run from 98 to 131. The playlist plus, minus and all buttons are
     * triples of plain, activate and focus starting at 100, 103 and 106.
     */
    public static final int BP_RESIMG_PLAYLISTVIEW_ALBUMBG					=98;
    public static final int BP_RESIMG_PLAYLISTVIEW_DEFAULTALBUM				=99;
    public static final int BP_RESIMG_PLAYLISTVIEW_PLUS						=100;
    public static final int BP_RESIMG_PLAYLISTVIEW_PLUS_ACTIVATE			=101;
    public static final int BP_RESIMG_PLAYLISTVIEW_PLUS_FOCUS				=102;
    public static final int BP_RESIMG_PLAYLISTVIEW_MINUS					=103;
    public static final int BP_RESIMG_PLAYLISTVIEW_MINUS_ACTIVATE			=104;
    public static final int BP_RESIMG_PLAYLISTVIEW_MINUS_FOCUS				=105;
    public static final int BP_RESIMG_PLAYLISTVIEW_ALL						=106;
    public static final int BP_RESIMG_PLAYLISTVIEW_ALL_ACTIVATE				=107;
    public static final int BP_RESIMG_PLAYLISTVIEW_ALL_FOCUS				=108;
    /**
     * The beat list plus group starts with its dim image, decoded from beat_plus_d, so 109 to 111
     * hold dim, activate and focus. The playlist plus group at 100 to 102 holds plain, activate
     * and focus instead.
     */
    public static final int BP_RESIMG_BEATLISTVIEW_PLUS_DIM							=109;
    public static final int BP_RESIMG_BEATLISTVIEW_PLUS_ACTIVATE			=110;
    public static final int BP_RESIMG_BEATLISTVIEW_PLUS_FOCUS				=111;
    /**
     * Beat minus, all, list and beat list follow as plain, activate, focus triples starting at
     * 112, 115, 118 and 121.
     */
    public static final int BP_RESIMG_BEATLISTVIEW_MINUS					=112;
    public static final int BP_RESIMG_BEATLISTVIEW_MINUS_ACTIVATE			=113;
    public static final int BP_RESIMG_BEATLISTVIEW_MINUS_FOCUS				=114;
    public static final int BP_RESIMG_BEATLISTVIEW_ALL						=115;
    public static final int BP_RESIMG_BEATLISTVIEW_ALL_ACTIVATE				=116;
    public static final int BP_RESIMG_BEATLISTVIEW_ALL_FOCUS				=117;
    public static final int BP_RESIMG_BEATLISTVIEW_LIST						=118;
    public static final int BP_RESIMG_BEATLISTVIEW_LIST_ACTIVATE			=119;
    public static final int BP_RESIMG_BEATLISTVIEW_LIST_FOCUS				=120;
    public static final int BP_RESIMG_BEATLISTVIEW_BEATLIST						=121;
    public static final int BP_RESIMG_BEATLISTVIEW_BEATLIST_ACTIVATE			=122;
    public static final int BP_RESIMG_BEATLISTVIEW_BEATLIST_FOCUS				=123;
    /**
     * The beat list has its own default album image at 124, separate from the playlist default
     * album at 99.
     */
    public static final int BP_RESIMG_BEATLISTVIEW_DEFAULTALBUM				=124;
    /**
     * The list item background at 125 and the scrollbar background at 129 are single slots shared
     * by both list views. Their focus forms are split by view: 126 and 130 for the playlist, 127
     * and 131 for the beat list.
     */
    public static final int BP_RESIMG_LISTVIEW_LISTITEMBG					=125;
    public static final int BP_RESIMG_PLAYLISTVIEW_LISTITEMBG_FOCUS			=126;
    public static final int BP_RESIMG_BEATLISTVIEW_LISTITEMBG_FOCUS			=127;
    public static final int BP_RESIMG_LISTVIEW_INSERTMUSIC_BG				=128;
    public static final int BP_RESIMG_LISTVIEW_SCROLLBAR_BG					=129;
    public static final int BP_RESIMG_PLAYLISTVIEW_SCROLLBAR_BG_FOCUS		=130;
    public static final int BP_RESIMG_BEATLISTVIEW_SCROLLBAR_BG_FOCUS		=131;
    
    /**
     * The play info bar images fill 132 to 142: backgrounds for the common bar and the beat list
     * bar, two icons, four file type badges and three mode images.
     */
    public static final int BP_RESIMG_COMMON_PLAYINFOBAR_BG					=132;
    public static final int BP_RESIMG_BEATLIST_PLAYINFOBAR_BG				=133;
    public static final int BP_RESIMG_COMMON_PLAYINFOBAR_ARTIST_ICON		=134;
    public static final int BP_RESIMG_COMMON_PLAYINFOBAR_MUSICTITLE_ICON	=135;
    /**
     * The file type badges are four adjacent slots: midi at 136, mp3 at 137, wav at 138 and wma at
     * 139.
     */
    public static final int BP_RESIMG_COMMON_PLAYINFOBAR_MIDI				=136;
    public static final int BP_RESIMG_COMMON_PLAYINFOBAR_MP3				=137;
    public static final int BP_RESIMG_COMMON_PLAYINFOBAR_WAV				=138;
    public static final int BP_RESIMG_COMMON_PLAYINFOBAR_WMA				=139;
    public static final int BP_RESIMG_COMMON_PLAYINFOBAR_MUSIC_ONLY			=140;
    public static final int BP_RESIMG_COMMON_PLAYINFOBAR_MUSIC_BEAT			=141;
    public static final int BP_RESIMG_COMMON_PLAYINFOBAR_SPEAK				=142;
    
    /**
     * The funny view uses a background at 143 and ten item images after it, decoded from funny0
     * through funny9, so item n sits at 144 + n. Item 0 is at 144 and item 9 at 153.
     */
    public static final int BP_RESIMG_FUNNYVIEW_BG							=143;
    public static final int BP_RESIMG_FUNNYVIEW_ITEM_0_FOCUS				=144;
    public static final int BP_RESIMG_FUNNYVIEW_ITEM_1_FOCUS				=145;
    public static final int BP_RESIMG_FUNNYVIEW_ITEM_2_FOCUS				=146;
    public static final int BP_RESIMG_FUNNYVIEW_ITEM_3_FOCUS				=147;
    public static final int BP_RESIMG_FUNNYVIEW_ITEM_4_FOCUS				=148;
    public static final int BP_RESIMG_FUNNYVIEW_ITEM_5_FOCUS				=149;
    public static final int BP_RESIMG_FUNNYVIEW_ITEM_6_FOCUS				=150;
    public static final int BP_RESIMG_FUNNYVIEW_ITEM_7_FOCUS				=151;
    public static final int BP_RESIMG_FUNNYVIEW_ITEM_8_FOCUS				=152;
    public static final int BP_RESIMG_FUNNYVIEW_ITEM_9_FOCUS				=153;
    /**
     * The harmonica background and focus take 154 and 155, and the drum background and stick take
     * 156 and 157.
     */
    public static final int BP_RESIMG_HARMONICAVIEW_BG						=154;
    public static final int BP_RESIMG_HARMONICAVIEW_FOCUS					=155;
    public static final int BP_RESIMG_DRUMVIEW_BG							=156;
    public static final int BP_RESIMG_DRUMVIEWVIEW_STICK					=157;
    /**
     * The piano images fill 158 to 167. The white keys, black keys, scrollbar and scrollbar
     * background each come as a plain and focus pair, followed by the piano background and shadow
     * at 166 and 167.
     */
    public static final int BP_RESIMG_PIANOVIEW_WHITEKEYBOARD				=158;
    public static final int BP_RESIMG_PIANOVIEW_WHITEKEYBOARD_FOCUS			=159;
    public static final int BP_RESIMG_PIANOVIEW_BLACKKEYBOARD				=160;
    public static final int BP_RESIMG_PIANOVIEW_BLACKKEYBOARD_FOCUS			=161;
    public static final int BP_RESIMG_PIANOVIEW_SCROLLBAR					=162;
    public static final int BP_RESIMG_PIANOVIEW_SCROLLBAR_FOCUS				=163;
    public static final int BP_RESIMG_PIANOVIEW_SCROLLBAR_BG				=164;
    public static final int BP_RESIMG_PIANOVIEW_SCROLLBAR_BG_FOCUS			=165;
    public static final int BP_RESIMG_PIANOVIEW_PIANO_BG					=166;
    public static final int BP_RESIMG_PIANOVIEW_PIANO_SHADOW				=167;
    
    /**
     * 169 + 15 = 184, so numbering resumes at 184 after the piano shadow at 167. Slots 168 to 183
     * have no constant, stay null in mImg, and GetImage returns null for them.
     */
    public static final int BP_RESIMG_SCROLLBAR_UP							=169+15;
    public static final int BP_RESIMG_SCROLLBAR_DOWN						=170+15;
    public static final int BP_RESIMG_SCROLLBAR_BODY						=171+15;
    
    /**
     * The add and delete buttons for the list scrollbar take 187 to 190 as plain and focus pairs:
     * add at 187 and 188, delete at 189 and 190.
     */
    public static final int BP_RESIMG_COMMON_SCROLLBAR_ADDBTN				=172+15;
    public static final int BP_RESIMG_COMMON_SCROLLBAR_ADDBTN_FOCUS			=173+15;
    public static final int BP_RESIMG_COMMON_SCROLLBAR_DELBTN				=174+15;
    public static final int BP_RESIMG_COMMON_SCROLLBAR_DELBTN_FOCUS			=175+15;
    /**
     * The checkbox background and check mark, each with a focus form, fill 191 to 194.
     */
    public static final int BP_RESIMG_CHECKBOX_BG							=176+15;
    public static final int BP_RESIMG_CHECKBOX_BG_FOCUS						=177+15;
    public static final int BP_RESIMG_CHECKBOX_CHECK						=178+15;
    public static final int BP_RESIMG_CHECKBOX_CHECK_FOCUS					=179+15;
    /**
     * 180 + 15 = 195 holds the shadow edge, and the mask follows at 196.
     */
    public static final int BP_RESIMG_ALBUMSHADOWEDGE						=180+15;
    public static final int BP_RESIMG_ALBUMSHADOWMASK						=181+15;
    
    /**
     * 182 + 15 = 197, a single slot decoded from instrumentdim.
     */
    public static final int BP_RESIMG_INSTRUMENT_DIM						=182+15;
    
    /**
     * The tutorial button pair takes 198 and 199, and the beat progress bar after it takes 200.
     */
    public static final int BP_RESIMG_BTN_TUTORIAL							=183+15;
    public static final int BP_RESIMG_BTN_TUTORIAL_FOCUS					=184+15;
    
    public static final int BP_RESIMG_PROGRESSBAR_BEAT						=185+15;
    
    /**
     * Three tutorial arrows each take three slots in the order plain, _DH and _V, starting at 186
     * + 15 = 201. Arrow k therefore begins at 201 + 3(k − 1): arrow 1 at 201, arrow 2 at 204 and
     * arrow 3 at 207 to 209.
     */
    public static final int BP_RESIMG_TUTORIAL_ARROW01						=186+15;
    public static final int BP_RESIMG_TUTORIAL_ARROW01_DH					=187+15;
    public static final int BP_RESIMG_TUTORIAL_ARROW01_V					=188+15;
    public static final int BP_RESIMG_TUTORIAL_ARROW02						=189+15;
    public static final int BP_RESIMG_TUTORIAL_ARROW02_DH					=190+15;
    public static final int BP_RESIMG_TUTORIAL_ARROW02_V					=191+15;
    public static final int BP_RESIMG_TUTORIAL_ARROW03						=192+15;
    public static final int BP_RESIMG_TUTORIAL_ARROW03_DH					=193+15;
    public static final int BP_RESIMG_TUTORIAL_ARROW03_V					=194+15;
    /**
     * 195 + 15 = 210 holds the tutorial background.
     */
    public static final int BP_RESIMG_TUTORIAL_BG							=195+15;

    /**
     * The four tutorial circle images fill 211 to 214. 199 + 15 = 214 is the last value built with
     * +15, and 197 + 18 = 215 continues directly after it.
     */
    public static final int BP_RESIMG_TUTORIAL_CIRCLE_BEAT					=196+15;
    public static final int BP_RESIMG_TUTORIAL_CIRCLE_FUNNY					=197+15;
    public static final int BP_RESIMG_TUTORIAL_CIRCLE_LIST					=198+15;
    public static final int BP_RESIMG_TUTORIAL_CIRCLE_TITLE					=199+15;
    
    // These two follow the volume background, apart from the beat list view's send images.
    public static final int BP_RESIMG_BEATLIST_BTN_SEND						=204+18;
    /**
     * 205 + 18 = 223 is the highest index in use. Together with 215 to 222, it leaves no unnamed
     * slot between 184 and the end of the array.
     */
    public static final int BP_RESIMG_BEATLIST_BTN_SEND_F					=205+18;
    
    /**
     * The beat list view send images take 215 to 218 in the order plain, activate, dim and focus,
     * following the tutorial circles at 214 with no gap.
     */
    public static final int BP_RESIMG_BEATLISTVIEW_SEND					=197+18;
    public static final int BP_RESIMG_BEATLISTVIEW_SEND_ACTIVATE				=198+18;
    public static final int BP_RESIMG_BEATLISTVIEW_SEND_DIM					=199+18;
    public static final int BP_RESIMG_BEATLISTVIEW_SEND_FOCUS				=200+18;
    /**
     * Slot 219 decodes beatlist_btn_del_f, a drawable with the focus suffix, although the constant
     * carries none.
     */
    public static final int BP_RESIMG_COMMON_SCROLLBAR_DELETEBTN_BEAT		=201+18;
    /**
     * Slot 220 decodes beat_checkbox_f.
     */
    public static final int BP_RESIMG_COMMON_BEATLIST_CHECKBOX_FOCUS		=202+18;
    
    /**
     * 203+18 = 221; the beat list send button and its focus come after it, at 222 and 223.
     */
    public static final int BP_RESIMG_COMMON_VOL_BG							=203+18;
    
    /**
     * Length of mImg, 206+18 = 224, so valid indices run 0 through 223. A new constant has to stay
     * below this value. Otherwise its assignment in __createImgRes throws
     * ArrayIndexOutOfBoundsException out of the constructor, and GetImage returns null for it.
     */
    public static final int BP_RESIMG_MAX									=206+18;
	
	/**
	 * Holds every decoded image, one per slot, and starts as 224 nulls. The array itself is
	 * created once and never replaced: __createImgRes overwrites its elements, __releaseImgRes
	 * recycles them in place, and GetImage reads them.
	 */
	private Bitmap[] mImg = new Bitmap[BP_RESIMG_MAX];
	/**
	 * True only from a PauseResManager call until the next ResumeResManager call. It keeps
	 * ResumeResManager from decoding a second full set over bitmaps that were never released.
	 */
	private boolean isPaused;

	/**
	 * Decodes all 208 images synchronously on the calling thread before returning. super(c) stores
	 * the Context whose resources getResources() returns during those decodes. If any decode
	 * throws, for instance an OutOfMemoryError, the constructor throws and no manager is produced.
	 */
	public BPImgResManager( Context c ){
		super(c);
		
		__createImgRes();
		// The flag is lowered after loading, so a ResumeResManager call made straight after
		// construction does nothing.
		isPaused = false;
	}
	
	/**
	 * Checks only the upper bound. Any imgNo of 224 or above returns null, an index from 168 to
	 * 183 returns the null left in the array, and a negative index throws
	 * ArrayIndexOutOfBoundsException. The result is the Bitmap held in the slot itself, so
	 * recycling it through this reference affects every other caller that reads the same slot.
	 */
	public Bitmap GetImage( int imgNo ){
		return (imgNo >= BP_RESIMG_MAX) ? null : mImg[imgNo]; 
	}

	/**
	 * Recycles every loaded image and marks the manager paused. The slots are not cleared, so
	 * until ResumeResManager runs, GetImage hands back the recycled objects.
	 */
	public void PauseResManager() {
		__releaseImgRes();
		// The flag is set only after the loop completes. If recycling throws, the manager is not
		// marked paused, and a later ResumeResManager call does not reload.
		isPaused = true;
	}

	/**
	 * Rebuilds the image set after a pause. Without a prior pause it does nothing, and two resumes
	 * after one pause decode only once, because the first resume clears the flag.
	 */
	public void ResumeResManager() {
		if( isPaused ) {
			// Each slot is overwritten with a newly decoded Bitmap and loses its reference to the
			// recycled one. A caller still holding an image from before the pause keeps the old
			// recycled object; only a fresh GetImage call reaches the new one.
			__createImgRes();
			isPaused = false;
		}
	}
	/**
	 * Recycles each non-null slot in index order from 0 to 223 and leaves every reference in
	 * place.
	 */
	private void __releaseImgRes() {
		// The null test also skips any slot whose decodeResource call returned null, which
		// BitmapFactory does when a resource cannot be decoded.
		for (int i=0; i<BP_RESIMG_MAX; i++)
		{
			// slots 168..183 are never loaded
			if (mImg[i] != null)
				mImg[i].recycle();
		}
	}
	
	/**
	 * Fills every named slot with one BitmapFactory.decodeResource call, which, with no Options
	 * given, scales each image from its drawable folder density to the screen density. The
	 * assignments are independent of one another, so their order does not matter. A repeated call
	 * overwrites each slot without recycling what it held. Apart from the constructor, the only
	 * caller is ResumeResManager, after a pause has recycled the old set. A new constant gets no
	 * image until a matching assignment is added here.
	 */
	private void __createImgRes(){
        // Slot 0, the common background, is written first.
        mImg[BP_RESIMG_COMMONBG]					= BitmapFactory.decodeResource(getResources(),R.drawable.common_bg);

        mImg[BP_RESIMG_BTNPREV]						= BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_prev);
        mImg[BP_RESIMG_BTNPREV_DIM]					= BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_prev_d);
        mImg[BP_RESIMG_BTNPREV_FOCUS]				= BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_prev_f);
        mImg[BP_RESIMG_BTNNEXT]						= BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_next);
        mImg[BP_RESIMG_BTNNEXT_DIM]					= BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_next_d);
        mImg[BP_RESIMG_BTNNEXT_FOCUS]				= BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_next_f);
        mImg[BP_RESIMG_BTNPLAY]						= BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_play);
        mImg[BP_RESIMG_BTNPLAY_DIM]					= BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_play_d);
        mImg[BP_RESIMG_BTNPLAY_FOCUS]				= BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_play_f);
        mImg[BP_RESIMG_BTNPAUSE]						= BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_pause);
        mImg[BP_RESIMG_BTNPAUSE_FOCUS]				= BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_pause_f);
        mImg[BP_RESIMG_BEATOFF]						= BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_beatoff);
		mImg[BP_RESIMG_BEATOFF_FOCUS]				= BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_beatoff_f);

		mImg[BP_RESIMG_BEATON]				= BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_beaton);
		mImg[BP_RESIMG_BEATON_FOCUS]				= BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_beaton_f);
        mImg[BP_RESIMG_BTNSTOP]						= BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_stop);
        mImg[BP_RESIMG_BTNSTOP_DIM]					= BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_stop_d);
        mImg[BP_RESIMG_BTNSTOP_FOCUS]				= BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_stop_f);
        mImg[BP_RESIMG_BTNREC]						= BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_rec);
        mImg[BP_RESIMG_BTNREC_DIM]					= BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_rec_d);
        mImg[BP_RESIMG_BTNREC_FOCUS]				= BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_rec_f);
        mImg[BP_RESIMG_BTNREC_ACTIVATE]				= BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_rec_a);
        mImg[BP_RESIMG_BTNREC_ACTIVATE_FOCUS]		= BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_rec_a_f);
        mImg[BP_RESIMG_SPEAKEROFF]					= BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_speakeroff);
        mImg[BP_RESIMG_SPEAKEROFF_FOCUS]			= BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_speakeroff_f);
        mImg[BP_RESIMG_SPEAKERON]					= BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_speakeron);
        mImg[BP_RESIMG_SPEAKERON_FOCUS]				= BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_speakeron_f);
		mImg[BP_RESIMG_VOL]							= BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_vol);
		mImg[BP_RESIMG_VOL_FOCUS]					= BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_vol_f);
        mImg[BP_RESIMG_REPEATALL]					= BitmapFactory.decodeResource(getResources(),R.drawable.common_repeatall);
        mImg[BP_RESIMG_REPEATALL_ACTIVATE]			= BitmapFactory.decodeResource(getResources(),R.drawable.common_repeatall_a);
        mImg[BP_RESIMG_REPEATALL_FOCUS]				= BitmapFactory.decodeResource(getResources(),R.drawable.common_repeatall_f);
        mImg[BP_RESIMG_REPEATNONE]					= BitmapFactory.decodeResource(getResources(),R.drawable.common_repeatnone);
        mImg[BP_RESIMG_REPEATNONE_ACTIVATE]			= BitmapFactory.decodeResource(getResources(),R.drawable.common_repeatnone_a);
        mImg[BP_RESIMG_REPEATNONE_FOCUS]			= BitmapFactory.decodeResource(getResources(),R.drawable.common_repeatnone_f);
        mImg[BP_RESIMG_REPEATONE]					= BitmapFactory.decodeResource(getResources(),R.drawable.common_repeatone);
        mImg[BP_RESIMG_REPEATONE_ACTIVATE]			= BitmapFactory.decodeResource(getResources(),R.drawable.common_repeatone_a);
        mImg[BP_RESIMG_REPEATONE_FOCUS]				= BitmapFactory.decodeResource(getResources(),R.drawable.common_repeatone_f);
        
        // The beat repeat, order and random images decode beat_ drawables into slots nine and six
        // past their common counterparts.
        mImg[BP_RESIMG_BEATREPEATALL]					= BitmapFactory.decodeResource(getResources(),R.drawable.beat_repeatall);
        mImg[BP_RESIMG_BEATREPEATALL_ACTIVATE]			= BitmapFactory.decodeResource(getResources(),R.drawable.beat_repeatall_a);
        mImg[BP_RESIMG_BEATREPEATALL_FOCUS]				= BitmapFactory.decodeResource(getResources(),R.drawable.beat_repeatall_f);
        mImg[BP_RESIMG_BEATREPEATNONE]					= BitmapFactory.decodeResource(getResources(),R.drawable.beat_repeatnone);
        mImg[BP_RESIMG_BEATREPEATNONE_ACTIVATE]			= BitmapFactory.decodeResource(getResources(),R.drawable.beat_repeatnone_a);
        mImg[BP_RESIMG_BEATREPEATNONE_FOCUS]			= BitmapFactory.decodeResource(getResources(),R.drawable.beat_repeatnone_f);
        mImg[BP_RESIMG_BEATREPEATONE]					= BitmapFactory.decodeResource(getResources(),R.drawable.beat_repeatone);
        mImg[BP_RESIMG_BEATREPEATONE_ACTIVATE]			= BitmapFactory.decodeResource(getResources(),R.drawable.beat_repeatone_a);
        mImg[BP_RESIMG_BEATREPEATONE_FOCUS]				= BitmapFactory.decodeResource(getResources(),R.drawable.beat_repeatone_f);
        
        mImg[BP_RESIMG_ORDER]						= BitmapFactory.decodeResource(getResources(),R.drawable.common_order);
        mImg[BP_RESIMG_ORDER_ACTIVATE]				= BitmapFactory.decodeResource(getResources(),R.drawable.common_order_a);
        mImg[BP_RESIMG_ORDER_FOCUS]					= BitmapFactory.decodeResource(getResources(),R.drawable.common_order_f);
        mImg[BP_RESIMG_RANDOM]						= BitmapFactory.decodeResource(getResources(),R.drawable.common_random);
        mImg[BP_RESIMG_RANDOM_ACTIVATE]				= BitmapFactory.decodeResource(getResources(),R.drawable.common_random_a);
        mImg[BP_RESIMG_RANDOM_FOCUS]				= BitmapFactory.decodeResource(getResources(),R.drawable.common_random_f);
        mImg[BP_RESIMG_BEATORDER]						= BitmapFactory.decodeResource(getResources(),R.drawable.beat_order);		
        mImg[BP_RESIMG_BEATORDER_ACTIVATE]				= BitmapFactory.decodeResource(getResources(),R.drawable.beat_order_a);
        mImg[BP_RESIMG_BEATORDER_FOCUS]					= BitmapFactory.decodeResource(getResources(),R.drawable.beat_order_f);
        mImg[BP_RESIMG_BEATRANDOM]						= BitmapFactory.decodeResource(getResources(),R.drawable.beat_random);
        mImg[BP_RESIMG_BEATRANDOM_ACTIVATE]				= BitmapFactory.decodeResource(getResources(),R.drawable.beat_random_a);
        mImg[BP_RESIMG_BEATRANDOM_FOCUS]				= BitmapFactory.decodeResource(getResources(),R.drawable.beat_random_f);
        
        mImg[BP_RESIMG_COMMON_LINE]					= BitmapFactory.decodeResource(getResources(),R.drawable.common_line);
        mImg[BP_RESIMG_BEAT_LINE]					= BitmapFactory.decodeResource(getResources(),R.drawable.beat_line);
        
        mImg[BP_RESIMG_PIANO]						= BitmapFactory.decodeResource(getResources(),R.drawable.common_piano);
        mImg[BP_RESIMG_PIANO_ACTIVATE]				= BitmapFactory.decodeResource(getResources(),R.drawable.common_piano_a);
        mImg[BP_RESIMG_PIANO_FOCUS]					= BitmapFactory.decodeResource(getResources(),R.drawable.common_piano_f);
        mImg[BP_RESIMG_DRUM]						= BitmapFactory.decodeResource(getResources(),R.drawable.common_drum);
        mImg[BP_RESIMG_DRUM_ACTIVATE]				= BitmapFactory.decodeResource(getResources(),R.drawable.common_drum_a);
		mImg[BP_RESIMG_DRUM_FOCUS]					= BitmapFactory.decodeResource(getResources(),R.drawable.common_drum_f);
        mImg[BP_RESIMG_HARMONICA]					= BitmapFactory.decodeResource(getResources(),R.drawable.common_harmonica);
        mImg[BP_RESIMG_HARMONICA_ACTIVATE]			= BitmapFactory.decodeResource(getResources(),R.drawable.common_harmonica_a);
		mImg[BP_RESIMG_HARMONICA_FOCUS]				= BitmapFactory.decodeResource(getResources(),R.drawable.common_harmonica_f);

		mImg[BP_RESIMG_FUNNY]					= BitmapFactory.decodeResource(getResources(),R.drawable.common_funny);
        mImg[BP_RESIMG_FUNNY_ACTIVATE]			= BitmapFactory.decodeResource(getResources(),R.drawable.common_funny_a);
		mImg[BP_RESIMG_FUNNY_FOCUS]				= BitmapFactory.decodeResource(getResources(),R.drawable.common_funny_f);
        
        mImg[BP_RESIMG_COMMON_LIST]	=	 BitmapFactory.decodeResource(getResources(),R.drawable.common_list);
        mImg[BP_RESIMG_COMMON_LIST_ACTIVATE]	= BitmapFactory.decodeResource(getResources(),R.drawable.common_list_a);
        mImg[BP_RESIMG_COMMON_LIST_FOCUS]	=	 BitmapFactory.decodeResource(getResources(),R.drawable.common_list_f);
        mImg[BP_RESIMG_COMMON_BEATLIST]	=	 BitmapFactory.decodeResource(getResources(),R.drawable.common_beatlist);
        mImg[BP_RESIMG_COMMON_BEATLIST_ACTIVATE]	= BitmapFactory.decodeResource(getResources(),R.drawable.common_beatlist_a);
        mImg[BP_RESIMG_COMMON_BEATLIST_FOCUS]	=	 BitmapFactory.decodeResource(getResources(),R.drawable.common_beatlist_f);
        mImg[BP_RESIMG_BEAT_LIST]	=	 BitmapFactory.decodeResource(getResources(),R.drawable.beat_list);
        mImg[BP_RESIMG_BEAT_LIST_ACTIVATE]	= BitmapFactory.decodeResource(getResources(),R.drawable.beat_list_a);
        mImg[BP_RESIMG_BEAT_LIST_FOCUS]	=	 BitmapFactory.decodeResource(getResources(),R.drawable.beat_list_f);
        
        mImg[BP_RESIMG_BEAT_BEATLIST]	=	 BitmapFactory.decodeResource(getResources(),R.drawable.beat_beatlist);
        mImg[BP_RESIMG_BEAT_BEATLIST_ACTIVATE]	= BitmapFactory.decodeResource(getResources(),R.drawable.beat_beatlist_a);
        mImg[BP_RESIMG_BEAT_BEATLIST_FOCUS]	=	 BitmapFactory.decodeResource(getResources(),R.drawable.beat_beatlist_f);
        
        mImg[BP_RESIMG_PLAYERVIEW_ALBUMBG]			= BitmapFactory.decodeResource(getResources(),R.drawable.playerview_albumbg);
        // Each of the three default album slots decodes a different drawable: album_default for
        // the player view, defaultalbum for the playlist at 397 and beat_album_default for the
        // beat list at 422.
        mImg[BP_RESIMG_PLAYERVIEW_DEFAULTALBUM]		= BitmapFactory.decodeResource(getResources(),R.drawable.album_default);
        mImg[BP_RESIMG_PLAYERVIEW_ALBUM_SHADOW]		= BitmapFactory.decodeResource(getResources(),R.drawable.album_default_shadow);
        mImg[BP_RESIMG_PLAYERVIEW_ICON_ARTIST]		= BitmapFactory.decodeResource(getResources(),R.drawable.artist_icon);
        mImg[BP_RESIMG_PLAYERVIEW_ICON_ALBUM]		= BitmapFactory.decodeResource(getResources(),R.drawable.album_icon);
        mImg[BP_RESIMG_PLAYERVIEW_ICON_MUSIC]		= BitmapFactory.decodeResource(getResources(),R.drawable.musictitle_icon);
        mImg[BP_RESIMG_PLAYERVIEW_ICON_BEAT]		= BitmapFactory.decodeResource(getResources(),R.drawable.beatlist_name);
        mImg[BP_RESIMG_PLAYERVIEW_PROGRESSBAR]		= BitmapFactory.decodeResource(getResources(),R.drawable.progressbar);
        mImg[BP_RESIMG_PLAYERVIEW_PROGRESSBAR_BG]	= BitmapFactory.decodeResource(getResources(),R.drawable.progressbar_bg);
        mImg[BP_RESIMG_PLAYERVIEW_PROGRESS_CURSOR]	= BitmapFactory.decodeResource(getResources(),R.drawable.progressbar_cursor);
        mImg[BP_RESIMG_PLAYERVIEW_PROGRESS_CURSOR_F] = BitmapFactory.decodeResource(getResources(),R.drawable.progressbar_cursor_f);
        mImg[BP_RESIMG_PLAYERVIEW_COMMON_VOL_P] = BitmapFactory.decodeResource(getResources(),R.drawable.common_btn_vol_p);
        
        mImg[BP_RESIMG_PLAYLISTVIEW_ALBUMBG]		= BitmapFactory.decodeResource(getResources(),R.drawable.listview_albumbg);
        mImg[BP_RESIMG_PLAYLISTVIEW_DEFAULTALBUM]	= BitmapFactory.decodeResource(getResources(),R.drawable.defaultalbum);
        mImg[BP_RESIMG_PLAYLISTVIEW_PLUS]			= BitmapFactory.decodeResource(getResources(),R.drawable.common_plus);
        mImg[BP_RESIMG_PLAYLISTVIEW_PLUS_ACTIVATE]	= BitmapFactory.decodeResource(getResources(),R.drawable.common_plus_a);
        mImg[BP_RESIMG_PLAYLISTVIEW_PLUS_FOCUS]		= BitmapFactory.decodeResource(getResources(),R.drawable.common_plus_f);
        mImg[BP_RESIMG_PLAYLISTVIEW_MINUS]			= BitmapFactory.decodeResource(getResources(),R.drawable.common_minus);
        mImg[BP_RESIMG_PLAYLISTVIEW_MINUS_ACTIVATE]	= BitmapFactory.decodeResource(getResources(),R.drawable.common_minus_a);
        mImg[BP_RESIMG_PLAYLISTVIEW_MINUS_FOCUS]	= BitmapFactory.decodeResource(getResources(),R.drawable.common_minus_f);
        mImg[BP_RESIMG_PLAYLISTVIEW_ALL]			= BitmapFactory.decodeResource(getResources(),R.drawable.common_all);
        mImg[BP_RESIMG_PLAYLISTVIEW_ALL_ACTIVATE]	= BitmapFactory.decodeResource(getResources(),R.drawable.common_all_a);
        mImg[BP_RESIMG_PLAYLISTVIEW_ALL_FOCUS]		= BitmapFactory.decodeResource(getResources(),R.drawable.common_all_f);
		// Slot 109 is filled from beat_plus_d, the dim drawable, in the position where the
		// playlist group at 100 holds its plain image.
		mImg[BP_RESIMG_BEATLISTVIEW_PLUS_DIM]	= BitmapFactory.decodeResource(getResources(),R.drawable.beat_plus_d);
        mImg[BP_RESIMG_BEATLISTVIEW_PLUS_ACTIVATE]	= BitmapFactory.decodeResource(getResources(),R.drawable.beat_plus_a);
        mImg[BP_RESIMG_BEATLISTVIEW_PLUS_FOCUS]		= BitmapFactory.decodeResource(getResources(),R.drawable.beat_plus_f);
        mImg[BP_RESIMG_BEATLISTVIEW_MINUS]			= BitmapFactory.decodeResource(getResources(),R.drawable.beat_minus);
        mImg[BP_RESIMG_BEATLISTVIEW_MINUS_ACTIVATE]	= BitmapFactory.decodeResource(getResources(),R.drawable.beat_minus_a);
        mImg[BP_RESIMG_BEATLISTVIEW_MINUS_FOCUS]	= BitmapFactory.decodeResource(getResources(),R.drawable.beat_minus_f);
        mImg[BP_RESIMG_BEATLISTVIEW_ALL]			= BitmapFactory.decodeResource(getResources(),R.drawable.beat_all);
        mImg[BP_RESIMG_BEATLISTVIEW_ALL_ACTIVATE]	= BitmapFactory.decodeResource(getResources(),R.drawable.beat_all_a);
        mImg[BP_RESIMG_BEATLISTVIEW_ALL_FOCUS]		= BitmapFactory.decodeResource(getResources(),R.drawable.beat_all_f);
        // beat_list, beat_list_a and beat_list_f are decoded here a second time, after the same
        // three went into 80 to 82. The beat_beatlist drawables likewise fill both 83 to 85 and
        // 121 to 123.
        mImg[BP_RESIMG_BEATLISTVIEW_LIST]			= BitmapFactory.decodeResource(getResources(),R.drawable.beat_list);
        mImg[BP_RESIMG_BEATLISTVIEW_LIST_ACTIVATE]	= BitmapFactory.decodeResource(getResources(),R.drawable.beat_list_a);
        mImg[BP_RESIMG_BEATLISTVIEW_LIST_FOCUS]		= BitmapFactory.decodeResource(getResources(),R.drawable.beat_list_f);
        mImg[BP_RESIMG_BEATLISTVIEW_BEATLIST]		= BitmapFactory.decodeResource(getResources(),R.drawable.beat_beatlist);
        mImg[BP_RESIMG_BEATLISTVIEW_BEATLIST_ACTIVATE] = BitmapFactory.decodeResource(getResources(),R.drawable.beat_beatlist_a);
        mImg[BP_RESIMG_BEATLISTVIEW_BEATLIST_FOCUS]	= BitmapFactory.decodeResource(getResources(),R.drawable.beat_beatlist_f);
        mImg[BP_RESIMG_BEATLISTVIEW_DEFAULTALBUM]	= BitmapFactory.decodeResource(getResources(),R.drawable.beat_album_default);
        // The shared list item background and scrollbar background are decoded once each. The
        // playlist and beat list focus forms come from separate drawables, the beat ones carrying
        // the beat_ prefix.
        mImg[BP_RESIMG_LISTVIEW_LISTITEMBG]			= BitmapFactory.decodeResource(getResources(),R.drawable.listitembg);
        mImg[BP_RESIMG_PLAYLISTVIEW_LISTITEMBG_FOCUS] = BitmapFactory.decodeResource(getResources(),R.drawable.listitembg_f);
        mImg[BP_RESIMG_BEATLISTVIEW_LISTITEMBG_FOCUS] = BitmapFactory.decodeResource(getResources(),R.drawable.beat_listitembg_f);
        mImg[BP_RESIMG_LISTVIEW_INSERTMUSIC_BG]		= BitmapFactory.decodeResource(getResources(),R.drawable.insert_music_bg);
        mImg[BP_RESIMG_LISTVIEW_SCROLLBAR_BG]		= BitmapFactory.decodeResource(getResources(),R.drawable.scrollbar_bg);
        mImg[BP_RESIMG_PLAYLISTVIEW_SCROLLBAR_BG_FOCUS] = BitmapFactory.decodeResource(getResources(),R.drawable.scrollbar_bg_f);
        mImg[BP_RESIMG_BEATLISTVIEW_SCROLLBAR_BG_FOCUS]	= BitmapFactory.decodeResource(getResources(),R.drawable.beat_scrollbar_bg_f);
        
        mImg[BP_RESIMG_COMMON_PLAYINFOBAR_BG]		= BitmapFactory.decodeResource(getResources(),R.drawable.playinfobar_bg);
        mImg[BP_RESIMG_BEATLIST_PLAYINFOBAR_BG]		= BitmapFactory.decodeResource(getResources(),R.drawable.beatplayinfobar_bg);
        mImg[BP_RESIMG_COMMON_PLAYINFOBAR_ARTIST_ICON] = BitmapFactory.decodeResource(getResources(),R.drawable.playinfobar_artist_icon);
        mImg[BP_RESIMG_COMMON_PLAYINFOBAR_MUSICTITLE_ICON] = BitmapFactory.decodeResource(getResources(),R.drawable.playinfobar_musictitle_icon);
        mImg[BP_RESIMG_COMMON_PLAYINFOBAR_MIDI]		= BitmapFactory.decodeResource(getResources(),R.drawable.playinfobar_midi);
		mImg[BP_RESIMG_COMMON_PLAYINFOBAR_MP3]		= BitmapFactory.decodeResource(getResources(),R.drawable.playinfobar_mp3);
        mImg[BP_RESIMG_COMMON_PLAYINFOBAR_WAV]		= BitmapFactory.decodeResource(getResources(),R.drawable.playinfobar_wav);
        mImg[BP_RESIMG_COMMON_PLAYINFOBAR_WMA]		= BitmapFactory.decodeResource(getResources(),R.drawable.playinfobar_wma);
        mImg[BP_RESIMG_COMMON_PLAYINFOBAR_MUSIC_ONLY] = BitmapFactory.decodeResource(getResources(),R.drawable.playinfobar_onlymusic);
        mImg[BP_RESIMG_COMMON_PLAYINFOBAR_MUSIC_BEAT] = BitmapFactory.decodeResource(getResources(),R.drawable.playinfobar_music_beat);
        mImg[BP_RESIMG_COMMON_PLAYINFOBAR_SPEAK]	= BitmapFactory.decodeResource(getResources(),R.drawable.playinfobar_speak);
        
        // The ten item images, funny0 through funny9, land in consecutive slots 144 to 153 in the
        // order of their digits.
        mImg[BP_RESIMG_FUNNYVIEW_BG]				= BitmapFactory.decodeResource(getResources(),R.drawable.funny);
        mImg[BP_RESIMG_FUNNYVIEW_ITEM_0_FOCUS]		= BitmapFactory.decodeResource(getResources(),R.drawable.funny0);
        mImg[BP_RESIMG_FUNNYVIEW_ITEM_1_FOCUS]		= BitmapFactory.decodeResource(getResources(),R.drawable.funny1);
        mImg[BP_RESIMG_FUNNYVIEW_ITEM_2_FOCUS]		= BitmapFactory.decodeResource(getResources(),R.drawable.funny2);
        mImg[BP_RESIMG_FUNNYVIEW_ITEM_3_FOCUS]		= BitmapFactory.decodeResource(getResources(),R.drawable.funny3);
        mImg[BP_RESIMG_FUNNYVIEW_ITEM_4_FOCUS]		= BitmapFactory.decodeResource(getResources(),R.drawable.funny4);
        mImg[BP_RESIMG_FUNNYVIEW_ITEM_5_FOCUS]		= BitmapFactory.decodeResource(getResources(),R.drawable.funny5);
        mImg[BP_RESIMG_FUNNYVIEW_ITEM_6_FOCUS]		= BitmapFactory.decodeResource(getResources(),R.drawable.funny6);
        mImg[BP_RESIMG_FUNNYVIEW_ITEM_7_FOCUS]		= BitmapFactory.decodeResource(getResources(),R.drawable.funny7);
        mImg[BP_RESIMG_FUNNYVIEW_ITEM_8_FOCUS]		= BitmapFactory.decodeResource(getResources(),R.drawable.funny8);
        mImg[BP_RESIMG_FUNNYVIEW_ITEM_9_FOCUS]		= BitmapFactory.decodeResource(getResources(),R.drawable.funny9);
        mImg[BP_RESIMG_HARMONICAVIEW_BG]			= BitmapFactory.decodeResource(getResources(),R.drawable.harmonicabg);
        mImg[BP_RESIMG_HARMONICAVIEW_FOCUS]			= BitmapFactory.decodeResource(getResources(),R.drawable.harmonicafocus);
        mImg[BP_RESIMG_DRUMVIEW_BG]					= BitmapFactory.decodeResource(getResources(),R.drawable.drumbg);
        mImg[BP_RESIMG_DRUMVIEWVIEW_STICK]			= BitmapFactory.decodeResource(getResources(),R.drawable.drumstick);
        mImg[BP_RESIMG_PIANOVIEW_WHITEKEYBOARD]		= BitmapFactory.decodeResource(getResources(),R.drawable.keyboard_white);
        mImg[BP_RESIMG_PIANOVIEW_WHITEKEYBOARD_FOCUS] = BitmapFactory.decodeResource(getResources(),R.drawable.keyboard_white_f);
        mImg[BP_RESIMG_PIANOVIEW_BLACKKEYBOARD]		= BitmapFactory.decodeResource(getResources(),R.drawable.keyboard_black);
        mImg[BP_RESIMG_PIANOVIEW_BLACKKEYBOARD_FOCUS] = BitmapFactory.decodeResource(getResources(),R.drawable.keyboard_black_f);
        mImg[BP_RESIMG_PIANOVIEW_SCROLLBAR]			= BitmapFactory.decodeResource(getResources(),R.drawable.keyboard_scrollbar);
        mImg[BP_RESIMG_PIANOVIEW_SCROLLBAR_FOCUS]	= BitmapFactory.decodeResource(getResources(),R.drawable.keyboard_scrollbar_f);
        mImg[BP_RESIMG_PIANOVIEW_SCROLLBAR_BG]		= BitmapFactory.decodeResource(getResources(),R.drawable.keyboard_scrollbar_bg);
        mImg[BP_RESIMG_PIANOVIEW_SCROLLBAR_BG_FOCUS]	= BitmapFactory.decodeResource(getResources(),R.drawable.keyboard_scrollbar_bg_f);
        mImg[BP_RESIMG_PIANOVIEW_PIANO_BG]	= BitmapFactory.decodeResource(getResources(),R.drawable.keyboard_bg);
        mImg[BP_RESIMG_PIANOVIEW_PIANO_SHADOW]	= BitmapFactory.decodeResource(getResources(),R.drawable.keyboard_shadow);
        
        
        // The first assignment after the unnamed range 168 to 183 writes slot 184.
        mImg[BP_RESIMG_SCROLLBAR_UP]				= BitmapFactory.decodeResource(getResources(),R.drawable.scrollbar_up);
        mImg[BP_RESIMG_SCROLLBAR_DOWN]				= BitmapFactory.decodeResource(getResources(),R.drawable.scrollbar_down);
        mImg[BP_RESIMG_SCROLLBAR_BODY]				= BitmapFactory.decodeResource(getResources(),R.drawable.scrollbar_body);
        mImg[BP_RESIMG_COMMON_SCROLLBAR_ADDBTN]				= BitmapFactory.decodeResource(getResources(),R.drawable.playlist_btn_add);
        mImg[BP_RESIMG_COMMON_SCROLLBAR_ADDBTN_FOCUS]				= BitmapFactory.decodeResource(getResources(),R.drawable.playlist_btn_add_f);
        mImg[BP_RESIMG_COMMON_SCROLLBAR_DELBTN]				= BitmapFactory.decodeResource(getResources(),R.drawable.playlist_btn_del);
        mImg[BP_RESIMG_COMMON_SCROLLBAR_DELBTN_FOCUS]				= BitmapFactory.decodeResource(getResources(),R.drawable.playlist_btn_del_f);

		mImg[BP_RESIMG_CHECKBOX_BG]				= BitmapFactory.decodeResource(getResources(),R.drawable.checkboxbg);
        mImg[BP_RESIMG_CHECKBOX_BG_FOCUS]				= BitmapFactory.decodeResource(getResources(),R.drawable.checkboxbg_f);
        mImg[BP_RESIMG_CHECKBOX_CHECK]				= BitmapFactory.decodeResource(getResources(),R.drawable.checkbox);
        mImg[BP_RESIMG_CHECKBOX_CHECK_FOCUS]				= BitmapFactory.decodeResource(getResources(),R.drawable.checkbox_f);
        
        mImg[BP_RESIMG_ALBUMSHADOWEDGE]				= BitmapFactory.decodeResource(getResources(),R.drawable.album_shadow_mask_edge);
        mImg[BP_RESIMG_ALBUMSHADOWMASK]				= BitmapFactory.decodeResource(getResources(),R.drawable.album_shadow_mask);
		
		mImg[BP_RESIMG_INSTRUMENT_DIM]				= BitmapFactory.decodeResource(getResources(),R.drawable.instrumentdim);
		mImg[BP_RESIMG_BTN_TUTORIAL]					= BitmapFactory.decodeResource(getResources(),R.drawable.tutorial);
        mImg[BP_RESIMG_BTN_TUTORIAL_FOCUS]				= BitmapFactory.decodeResource(getResources(),R.drawable.tutorial_f);

		mImg[BP_RESIMG_PROGRESSBAR_BEAT]				= BitmapFactory.decodeResource(getResources(),R.drawable.progressbar_beat);
		
		mImg[BP_RESIMG_TUTORIAL_ARROW01]				= BitmapFactory.decodeResource(getResources(),R.drawable.tutorial_arrow01);
		mImg[BP_RESIMG_TUTORIAL_ARROW01_DH]				= BitmapFactory.decodeResource(getResources(),R.drawable.tutorial_arrow01_dh);
		mImg[BP_RESIMG_TUTORIAL_ARROW01_V]				= BitmapFactory.decodeResource(getResources(),R.drawable.tutorial_arrow01_v);
		mImg[BP_RESIMG_TUTORIAL_ARROW02]				= BitmapFactory.decodeResource(getResources(),R.drawable.tutorial_arrow02);
		mImg[BP_RESIMG_TUTORIAL_ARROW02_DH]				= BitmapFactory.decodeResource(getResources(),R.drawable.tutorial_arrow02_dh);
		mImg[BP_RESIMG_TUTORIAL_ARROW02_V]				= BitmapFactory.decodeResource(getResources(),R.drawable.tutorial_arrow02_v);
		mImg[BP_RESIMG_TUTORIAL_ARROW03]				= BitmapFactory.decodeResource(getResources(),R.drawable.tutorial_arrow03);
		mImg[BP_RESIMG_TUTORIAL_ARROW03_DH]				= BitmapFactory.decodeResource(getResources(),R.drawable.tutorial_arrow03_dh);
		mImg[BP_RESIMG_TUTORIAL_ARROW03_V]				= BitmapFactory.decodeResource(getResources(),R.drawable.tutorial_arrow03_v);
		mImg[BP_RESIMG_TUTORIAL_BG]				= BitmapFactory.decodeResource(getResources(),R.drawable.tutorial_bg);

		mImg[BP_RESIMG_TUTORIAL_CIRCLE_BEAT]				= BitmapFactory.decodeResource(getResources(),R.drawable.tutorial_circle_beat);
		mImg[BP_RESIMG_TUTORIAL_CIRCLE_FUNNY]				= BitmapFactory.decodeResource(getResources(),R.drawable.tutorial_circle_funny);
		mImg[BP_RESIMG_TUTORIAL_CIRCLE_LIST]				= BitmapFactory.decodeResource(getResources(),R.drawable.tutorial_circle_list);
		mImg[BP_RESIMG_TUTORIAL_CIRCLE_TITLE]				= BitmapFactory.decodeResource(getResources(),R.drawable.tutorial_circle_title);
		
		// The send button pair at 222 and 223 is written before the beat list view send images at
		// 215 to 218. The order of writes has no effect, because each statement targets a
		// different slot.
		mImg[BP_RESIMG_BEATLIST_BTN_SEND]				= BitmapFactory.decodeResource(getResources(),R.drawable.beatlist_btn_send);
		mImg[BP_RESIMG_BEATLIST_BTN_SEND_F]				= BitmapFactory.decodeResource(getResources(),R.drawable.beatlist_btn_send_f);

		mImg[BP_RESIMG_BEATLISTVIEW_SEND]				= BitmapFactory.decodeResource(getResources(),R.drawable.beat_send);
		mImg[BP_RESIMG_BEATLISTVIEW_SEND_ACTIVATE]				= BitmapFactory.decodeResource(getResources(),R.drawable.beat_send_a);
		mImg[BP_RESIMG_BEATLISTVIEW_SEND_DIM]				= BitmapFactory.decodeResource(getResources(),R.drawable.beat_send_d);
		mImg[BP_RESIMG_BEATLISTVIEW_SEND_FOCUS]				= BitmapFactory.decodeResource(getResources(),R.drawable.beat_send_f);
		mImg[BP_RESIMG_COMMON_SCROLLBAR_DELETEBTN_BEAT]				= BitmapFactory.decodeResource(getResources(),R.drawable.beatlist_btn_del_f);
		mImg[BP_RESIMG_COMMON_BEATLIST_CHECKBOX_FOCUS]				= BitmapFactory.decodeResource(getResources(),R.drawable.beat_checkbox_f);
		
		// The volume background goes to 221, the last slot written here, between the beat checkbox
		// focus at 220 and the send button at 222.
		mImg[BP_RESIMG_COMMON_VOL_BG]				= BitmapFactory.decodeResource(getResources(),R.drawable.volume_bg);
    }
	
}
