/*
 * Builds feed layouts from screen-size-dependent templates, and in a second mode acts as a tagged
 * logger; the two constructors give the same four fields different meanings. The layout
 * constructor fills one template list per orientation, keyed 1 and 2. distributeArticles then
 * takes the next template in that orientation's rotation, pours a section's articles through its
 * slots and records the resulting positions on the section. fillGroups and findSlot look up slots
 * by type in the active layout type's templates, and skipSpacers moves an index past certain view
 * types. debug, error and format only work on an instance made by the logging constructor, because
 * they cast the fields to String.
 */
package app.layout;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;

import androidx.appcompat.widget.m_2;

import listitems.AdapterItem;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import feed.items.ArticleGroupItem;
import feed.items.ArticleItem;
import feed.items.FeedItem;
import feed.items.SectionItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import app.logging.AppLog;

import display.DensityUtils;

import kotlin.Pair;


import kotlin.collections.MapsKt;

import templates.CompactLayout;
import templates.LandscapeLayout;
import templates.LayoutTemplate;
import templates.PortraitLayout;
import templates.TabletLayout;

import layoutslots.LayoutSlot;

import kotlin.jvm.internal.Intrinsics;

public class ArticleLayoutBuilder {
    // region Fields
    // Layouts by orientation (1 portrait, 2 landscape), or the log tag
    public final Object layouts;
    // The context, or the underlying logger
    public final Object logger;
    // Next layout position by orientation, or the log message prefix
    public final Object positions;
    // The active layout type, or the lowest loggable level
    public final int logLevel;
    // endregion

    // region Constructor
    public ArticleLayoutBuilder(Context context, Point point, int articleLayoutType) {
        int sideMargin;
        this.logger = context;
        this.logLevel = articleLayoutType;
        // Both orientation keys get an empty list up front, so the lookups below and in
        // distributeArticles find a list for either key.
        this.layouts = MapsKt.mutableMapOf(
                new Pair<>(1, new ArrayList()),
                new Pair<>(2, new ArrayList()));
        // Each orientation starts its template rotation at position 0.
        LinkedHashMap positionsMap = new LinkedHashMap(MapsKt.mapCapacity(2));
        MapsKt.putAll(positionsMap, new Pair[]{
                new Pair<>(1, 0), new Pair<>(2, 0)});
        this.positions = positionsMap;
        List<LayoutTemplate> layoutsLandscape = ((Map<Integer, List<LayoutTemplate>>) this.layouts).get(2);

        Intrinsics.checkNotNull(layoutsLandscape);

        List<LayoutTemplate> layoutsPortrait = ((Map<Integer, List<LayoutTemplate>>) this.layouts).get(1);
        Intrinsics.checkNotNull(layoutsPortrait);
        
        // The first pass takes the screen as given: width greater than height fills the landscape
        // list (key 2), otherwise the portrait list (key 1). Templates are appended widest first.
        // For example, a width of 1200 dp gets the wide template and then Tablet, 900 dp gets only
        // Tablet and 600 dp only Compact, while exactly 800 dp matches both Tablet and Compact.
        if (point.x > point.y) {
            if (point.x >= DensityUtils.dpToPx(1080)) {
                layoutsLandscape.add(new LandscapeLayout(context, point));
            }
            if (point.x >= DensityUtils.dpToPx(800)) {
                layoutsLandscape.add(new TabletLayout(context, point));
            }
            sideMargin = DensityUtils.dpToPx(0);
            if(sideMargin <= point.x && DensityUtils.dpToPx(800) >= point.x) {
                layoutsLandscape.add(new CompactLayout(context, point));
            }
        } else {
            if (point.x >= DensityUtils.dpToPx(1080)) {
                layoutsPortrait.add(new PortraitLayout(context, point));
            }
            if (point.x >= DensityUtils.dpToPx(800)) {
                layoutsPortrait.add(new TabletLayout(context, point));
            }
            sideMargin = DensityUtils.dpToPx(0);
            if(sideMargin <= point.x && DensityUtils.dpToPx(800) >= point.x) {
                layoutsPortrait.add(new CompactLayout(context, point));
            }
        }
        // Only the first pass has run at this point, so this fails only when the screen as given
        // matched no template, whatever the swapped orientation would yield.
        if (layoutsLandscape.isEmpty() && layoutsPortrait.isEmpty()) {
            throw new RuntimeException("No valid layout for current screen");
        }
        // Swaps width and height on the caller's Point itself, so the second pass fills the other
        // orientation's list and the caller sees the Point swapped afterwards; a square screen
        // goes to portrait in both passes.
        point.set(point.y, point.x);
        if (point.x > point.y) {
            if (point.x >= DensityUtils.dpToPx(1080)) {
                layoutsLandscape.add(new LandscapeLayout(context, point));
            }
            if (point.x >= DensityUtils.dpToPx(800)) {
                layoutsLandscape.add(new TabletLayout(context, point));
            }
            sideMargin = DensityUtils.dpToPx(0);
            if(sideMargin <= point.x && DensityUtils.dpToPx(800) >= point.x) {
                layoutsLandscape.add(new CompactLayout(context, point));
            }
        } else {
            if (point.x >= DensityUtils.dpToPx(1080)) {
                layoutsPortrait.add(new PortraitLayout(context, point));
            }
            if (point.x >= DensityUtils.dpToPx(800)) {
                layoutsPortrait.add(new TabletLayout(context, point));
            }
            sideMargin = DensityUtils.dpToPx(0);
            if(sideMargin <= point.x && DensityUtils.dpToPx(800) >= point.x) {
                layoutsPortrait.add(new CompactLayout(context, point));
            }
        }
    }
    // endregion

    public void distributeArticles(List<AdapterItem> result,
                                   int layoutType,
                                   List<? extends FeedItem> articles,
                                   List<FeedItem> leftOverArticles,
                                   SectionItem section,
                                   boolean extraSlots) {
        
        int layoutIndex = layoutType;
        
        Integer positionValue = ((Map<Integer, Integer>) positions).get(layoutType);
        Intrinsics.checkNotNull(positionValue);
        int position = positionValue;
        
        ArrayList<FeedItem> leftOverArticlesCopy = new ArrayList<>();
        List list = ((Map<Integer, List<LayoutTemplate>>) layouts).get(layoutIndex);
        Intrinsics.checkNotNull(list);
        // The template list for this key must be non-empty, or get(position) throws.
        LayoutTemplate layout = (LayoutTemplate) list.get(position);
        Objects.requireNonNull(layout);

        List<LayoutSlot> slots = layout.slots;
        List<LayoutSlot> extraSlots2 = layout.extraSlots;
        LinkedList<FeedItem> source = new LinkedList<>(articles);
        ArrayList<AdapterItem> items = new ArrayList<>();
        // The template's main slots are filled again and again until the articles run out or
        // fillSlots reports it could not fill them; only then are the extra slots tried, also
        // repeatedly, and only when extraSlots is set.
        while (true) {
            if (source.isEmpty() || !layout.fillSlots(slots, source, items)) {
                while (extraSlots && !source.isEmpty() && layout.fillSlots(extraSlots2, source, items)) {
                }
                // Articles that no slot took are collected and logged as an error instead of being
                // dropped without notice.
                if (!source.isEmpty()) {
                    leftOverArticlesCopy.addAll(source);
                    AppLog.error("ArticleLayout", "Some articles left and were not added to result, count: " + source.size());
                }
                // Only a call for the active layout type hands its items and leftovers to the
                // caller; a call for the other orientation still records positions on the section
                // and advances that orientation's rotation.
                if (layoutType == logLevel) {
                    result.addAll(items);
                    leftOverArticles.addAll(leftOverArticlesCopy);
                }
                // The positions of the laid-out items are stored on the section under the
                // orientation key.
                if (section != null) {
                    HomeFeedSection homeFeedSection = section.section;
                    if (homeFeedSection != null) {
                        Integer valueOf = layoutIndex;
                        ArrayList arrayList = new ArrayList();
                        
                        for (AdapterItem item : items) {
                            arrayList.add(item.getPosition());
                        }
                        
                        homeFeedSection.layoutPositions.put(valueOf, arrayList);
                    }
                }
                Map<Integer, Integer> positions = (Map<Integer, Integer>) this.positions;
                Integer valueOf2 = layoutIndex;
                // Advances the rotation and wraps it to 0 at the list size: with three templates,
                // position 2 becomes 3, which equals the size and is reset to 0, so the next
                // section uses the first template again.
                int i2 = position + 1;
                positions.put(valueOf2, i2);
                List<LayoutTemplate> templates = ((Map<Integer, List<LayoutTemplate>>) this.layouts).get(layoutIndex);
                if (Intrinsics.areEqual(positions.get(layoutIndex), templates != null ?
                        Integer.valueOf(templates.size()) :
                        null)) {
                    positions.put(layoutIndex, 0);
                    return;
                }
                return;
            }
        }
    }
    
    /**
     * Builds one group item per concept id, in order, each taking up to its slot's count of
     * articles from the front of a copy of list2. The return value is how many articles were
     * consumed, because list2 itself is not shortened; e.g. if both slots accept, counts 3 and 2
     * over 6 articles give groups of 3 and 2 and return 5.
     */
    public int fillGroups(List<AdapterItem> list, List<? extends FeedItem> list2, List<Integer> list3) {
        int i = 0;
        LinkedList<FeedItem> linkedList = new LinkedList<>(list2);
        ArrayList arrayList = new ArrayList();
        Iterator<Integer> it = list3.iterator();
        while (it.hasNext()) {
            int conceptId = it.next().intValue();
            ArrayList arrayList2 = new ArrayList();
            // Slots are searched only in the active layout type's templates.
            List<LayoutTemplate> list4 = ((Map<Integer, List<LayoutTemplate>>) this.layouts).get(this.logLevel);
            LayoutSlot findSlot = list4 != null ? findSlot(list4, conceptId) : null;
            if (findSlot == null || !findSlot.canFill(linkedList)) {
                // The groups end here; the articles not taken are left to the caller, which lays
                // them out.
                break;
            }
            while (arrayList2.size() < findSlot.getCount() && !linkedList.isEmpty()) {
                FeedItem feedItem = linkedList.pop();
                Intrinsics.checkNotNull(feedItem);
                // Each taken item is cast to ArticleItem, so any other FeedItem in the consumed
                // range throws ClassCastException.
                arrayList2.add((ArticleItem) feedItem);
                i++;
            }
            arrayList.add(new adapteritems.GroupItemWrapper(new ArticleGroupItem(conceptId, arrayList2)));
            new ArrayList();
        }
        // All groups are appended together after the loop, in concept-id order.
        list.addAll(arrayList);
        return i;
    }
    
    /**
     * Returns the first index at or after i whose view type is neither 2 nor 9, or list.size()
     * when there is none; e.g. types [2, 9, 5] starting at 0 give 2.
     */
    public int skipSpacers(List<? extends FeedItem> list, int i) {
        while (i < list.size() && (list.get(i).viewType() == 2 || list.get(i).viewType() == 9)) {
            i++;
        }
        return i;
    }
    
    /**
     * Templates are checked in list order and, within a template, only the main slots; the first
     * slot of the given type wins, and null means no template has one.
     */
    public LayoutSlot findSlot(List<? extends LayoutTemplate> layoutTemplates, int type) {
        for (LayoutTemplate template : layoutTemplates) {
            Object obj = (LayoutSlot) null;
            Iterator<LayoutSlot> iterator2 = template.slots.iterator();
            while (true) {
                if (iterator2.hasNext()) {
                    Object next = iterator2.next();
                    if (((LayoutSlot) next).getType() == type) {
                        obj = next;
                        break;
                    }
                } else {
                    break;
                }
            }
            
            LayoutSlot slot = (LayoutSlot) obj;
            if (slot != null) {
                return slot;
            }
        }
        return null;
    }
    
    public void debug(String str, Object... objArr) {
        // Logs only when the constructor found the tag loggable at VERBOSE (2) or DEBUG (3);
        // logLevel is 8 when no level from 2 to 7 was loggable, which turns debug output off.
        if (this.logLevel <= 3) {
            Log.d((String) this.layouts, format(str, objArr));
        }
    }

    public void error(String str, Object... objArr) {
        // Error messages are logged whatever logLevel is.
        Log.e((String) this.layouts, format(str, objArr));
    }

    public String format(String str, Object... objArr) {
        // String.format runs only when arguments are given, so a message with a literal percent
        // sign and no arguments passes unchanged; the result is prefixed with the id list built by
        // the constructor.
        if (objArr != null && objArr.length > 0) {
            str = String.format(Locale.US, str, objArr);
        }
        return ((String) this.positions).concat(str);
    }

    // region Constructor
    public ArticleLayoutBuilder(String tag, String[] articleTypeIds) {
        String result2;
        // Builds the message prefix: ids "a" and "b" give "[a,b] ", and an empty array gives an
        // empty prefix. A comma is added only once the builder holds more than the bracket, so a
        // leading empty id adds no comma.
        int size = articleTypeIds.length;
        if (size == 0) {
            result2 = "";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append('[');
            for (int i = 0; i < size; i++) {
                String next = articleTypeIds[i];
                if (sb.length() > 1) {
                    sb.append(",");
                }
                sb.append(next);
            }
            sb.append("] ");
            result2 = sb.toString();
        }
        this.positions = result2;
        int MIN_LOG_LEVEL = 2;
        this.layouts = tag;
        this.logger = new m_2(tag, 8);
        int logLevel2 = MIN_LOG_LEVEL;
        // Finds the lowest Android log level from VERBOSE (2) to ASSERT (7) that is enabled for
        // the tag; if none is, the loop stops at 8.
        while (logLevel2 <= 7 && !Log.isLoggable(tag, logLevel2)) {
            logLevel2++;
        }
        this.logLevel = logLevel2;
    }
    // endregion
}
