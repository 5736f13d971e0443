/*
 * A SAX start-element listener that turns the attributes of one XML element into an object and
 * appends it to a list supplied by the caller. The kind fixed at construction selects what gets
 * built: kind 0 builds an AccountDevice, kind 1 builds an AdUnit subtype, and any other kind
 * builds a BundleProduct. Each matching element adds exactly one entry, in document order. If a
 * required numeric attribute is absent or malformed, parsing throws and that element adds nothing.
 */
package app.account;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.core.purchase.BundleProduct;
import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice;

import app.ads.AdUnit;
import app.ads.Placement;
import app.ads.Position;

import util.NumberParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import kotlin.collections.CollectionsKt;

public final class AttributeListListener implements StartElementListener {

        /**
         * Caller-owned list. The constructor stores the reference as given, so every object added
         * in start() is visible through the caller's own reference.
         */
        public final List list;
        /**
         * Selects the element shape that start() expects: 0 for devices, 1 for ad units, any other
         * value for bundle products.
         */
        public final int kind;

        /**
         * Both switch branches store the same list, so the kind only changes the behaviour of
         * start(), not construction.
         */
        public AttributeListListener(List productBundles, int i) {
            this.kind = i;
            switch (i) {
                case 1:
                    this.list = productBundles;
                    return;
                default:
                    this.list = productBundles;
                    return;
            }
        }


        /**
         * Reads the attribute names that belong to this listener's kind. Unknown attributes are
         * ignored, and a missing one reaches the parsers as null.
         */
        @Override public void start(Attributes attrs) {
            switch(kind) {
                case 0:
                    // Integer.parseInt throws NumberFormatException when last-active-at or
                    // created-at is missing or not a whole number. In that case no device is
                    // added.
                    AccountDevice device = new AccountDevice(
                        attrs.getValue("activation-number"),
                        attrs.getValue("client-number"),
                        attrs.getValue("client-name"),
                        Integer.parseInt(attrs.getValue("last-active-at")),
                        Integer.parseInt(attrs.getValue("created-at")));
                    list.add(device);
                    break;
                case 1:
                    { String placementStr = attrs.getValue("placement");
                    String positionStr = attrs.getValue("position");
                    // The placement and position enums are looked up from their attribute strings.
                    // Only their combination decides which AdUnit subtype is created below.
                    Placement placement = Placement.Companion.fromPlacement(placementStr);
                    Position position = Position.Companion.fromPosition(positionStr);
                    final AdUnit adUnit;
                    // An inline ad in an article also needs inlinePosition. Integer.valueOf throws
                    // if that attribute is missing or not numeric.
                    if (position == Position.INLINE && placement == Placement.ARTICLE) {
                        String unitIdStr = attrs.getValue("unitId");
                        String str = attrs.getValue("inlinePosition");
                        Integer num = Integer.valueOf(str);
                        int inlinePositionValue = num;
                        adUnit = new AdUnit.InlineAd(unitIdStr, placement, position, inlinePositionValue);
                    } else if (position == Position.INTERSTITIAL && placement == Placement.ARTICLE) {
                        // An interstitial article ad needs three integer settings and a size list.
                        // Any missing integer attribute throws before the ad is built.
                        String unitIdStr2 = attrs.getValue("unitId");
                        String interstitialFirstStr = attrs.getValue("interstitialFirst");
                        Integer interstitialFirstValue = Integer.valueOf(interstitialFirstStr);
                        int interstitialFirst = interstitialFirstValue;
                        String interstitialBetweenStr = attrs.getValue("interstitialBetween");
                        Integer interstitialBetweenValue = Integer.valueOf(interstitialBetweenStr);
                        int interstitialBetween = interstitialBetweenValue;
                        String interstitialPerSessionStr = attrs.getValue("interstitialPerSession");
                        Integer interstitialPerSessionValue = Integer.valueOf(interstitialPerSessionStr);
                        int interstitialPerSession = interstitialPerSessionValue;
                        String interstitialSizesStr = attrs.getValue("interstitialSizes");
                        List<String> externalS = jo.r_2.m0(interstitialSizesStr, new char[]{','}, false, 0, 6);
                        int nCopy = 10;
                        // collectionSizeOrDefault returns the list's size, or 10 if it is not a
                        // Collection. The value is only used as the initial capacity of pairs.
                        int copy = CollectionsKt.collectionSizeOrDefault(externalS, nCopy);
                        ArrayList pairs = new ArrayList<>(copy);
                        // Each entry yields a width and height from its first two fields. Fewer
                        // than two fields make get(1) throw IndexOutOfBoundsException.
                        for(String elementS : externalS) {
                            List<String> fields = jo.r_2.m0(elementS, new char[]{'x'}, false, 0, 6);
                            Integer width = Integer.parseInt(fields.get(0));
                            Integer height = Integer.parseInt(fields.get(1));
                            kotlin.Pair newPair = new kotlin.Pair(width, height);
                            pairs.add(newPair);
                        }
                        // The sizes are passed as Pair(width, height) in the order the entries
                        // came.
                        adUnit = new AdUnit.InterstitialAd(unitIdStr2, placement, position, interstitialFirst, interstitialBetween, interstitialPerSession, pairs);
                    } else {
                        // Every other placement and position combination becomes a plain banner
                        // that carries only its unitId.
                        String unitIdStr3 = attrs.getValue("unitId");
                        adUnit = new AdUnit.BannerAd(unitIdStr3, placement, position);
                    }
                    list.add(adUnit);
                }break;
                default:
                    // Each flag is true only for the exact text "1", so a missing attribute, "0"
                    // or "true" all give false. The id uses Integer.valueOf and throws when it is
                    // missing.
                    BundleProduct bundle = new BundleProduct(
                            Integer.valueOf(attrs.getValue("id")),
                            attrs.getValue("product-name"),
                            "1".equals(attrs.getValue("is-subscription")),
                            "1".equals(attrs.getValue("non-consumable")),
                            "1".equals(attrs.getValue("is-renewable")),
                            attrs.getValue("price"),
                            new BundleProduct.Period(
                                    NumberParser.parseInt(attrs.getValue("issue-date-to"), 10, 1),
                                    attrs.getValue("issue-date-to-type")));
                    list.add(bundle);
            }
        }
    }
