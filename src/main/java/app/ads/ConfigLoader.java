/*
 * Rebuilds the ad configuration from the JSON file in app storage named by the manager's tag, the
 * same file ConfigWriter writes. The root object must hold a config array. Each element becomes an
 * inline, interstitial or banner AdUnit chosen from its placement and position, and the units are
 * then grouped by placement in first-seen order. The map is returned to the AdManager pipeline,
 * where a missing file, a missing key or a bad number surfaces as an error for ErrorLogger rather
 * than as a result.
 */
package app.ads;

import streams.StreamUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Pair;

import jo.r_2;

import kotlin.collections.CollectionsKt;

//.json ads config loader
public final class ConfigLoader<V> implements Callable {

   public final AdManager adManager;

   public ConfigLoader(AdManager adManager) {
      this.adManager = adManager;
   }

   @Override
   public final Object call() throws IOException {
      ArrayList config = new ArrayList();
      AdManager manager = this.adManager;
      JsonElement root = JsonParser.parseString(StreamUtils.readToBuilder(manager.context.openFileInput(manager.tag)).toString());
      JsonElement configElement = root.getAsJsonObject().get("config");
      Iterator entries = configElement.getAsJsonArray().iterator();

      while(entries.hasNext()) {
         JsonElement entry = (JsonElement)entries.next();
         JsonObject attributes = entry.getAsJsonObject();
         Placement placement = Placement.Companion.fromPlacement(attributes.get("placement").getAsString());
         Position position;
         if (attributes.has("position")) {
            position = Position.Companion.fromPosition(attributes.get("position").getAsString());
         } else {
            // An element without a position is taken as interstitial, so an article placement with
            // no position needs all the interstitial keys.
            position = Position.INTERSTITIAL;
         }

         AdUnit adUnit;
         // Only article placements get the inline and interstitial types; inline needs unitId and
         // inlinePosition.
         if (position == Position.INLINE && placement == Placement.ARTICLE) {
            String unitId = attributes.get("unitId").getAsString();
            int inlinePosition = attributes.get("inlinePosition").getAsInt();
            adUnit = new AdUnit.InlineAd(unitId, placement, position, inlinePosition);
         } else if (position == Position.INTERSTITIAL && placement == Placement.ARTICLE) {
            String unitId = attributes.get("unitId").getAsString();
            int first = attributes.get("interstitialFirst").getAsInt();
            int between = attributes.get("interstitialBetween").getAsInt();
            int perSession = attributes.get("interstitialPerSession").getAsInt();
            String sizesValue = attributes.get("interstitialSizes").getAsString();
            Iterable sizeTokens = r_2.m0(sizesValue, new char[]{','}, false, 0, 6);
            // Sized from the token count when the tokens form a Collection, otherwise from 10.
            Collection sizes = new ArrayList(CollectionsKt.collectionSizeOrDefault(sizeTokens, 10));
            Iterator tokenIterator = sizeTokens.iterator();

            // each size is written as "<width>x<height>"
            while(tokenIterator.hasNext()) {
               // For example, 320x480 gives width 320 and height 480; a part with spaces or other
               // text makes parseInt throw NumberFormatException.
               List dimensions = r_2.m0((String)tokenIterator.next(), new char[]{'x'}, false, 0, 6);
               Integer width = Integer.parseInt((String)dimensions.get(0));
               Integer height = Integer.parseInt((String)dimensions.get(1));
               sizes.add(new Pair(width, height));
            }

            adUnit = new AdUnit.InterstitialAd(unitId, placement, position, first, between, perSession, (List)sizes);
         } else {
            String unitId = attributes.get("unitId").getAsString();
            adUnit = new AdUnit.BannerAd(unitId, placement, position);
         }

         config.add(adUnit);
      }

      LinkedHashMap byPlacement = new LinkedHashMap();
      Iterator unitIterator = config.iterator();

      while(unitIterator.hasNext()) {
         Object unit = unitIterator.next();
         Placement unitPlacement = ((AdUnit)unit).placement;
         Object existing = byPlacement.get(unitPlacement);
         Object group = existing;
         if (existing == null) {
            group = new ArrayList();
            byPlacement.put(unitPlacement, group);
         }

         ((List)group).add(unit);
      }

      return byPlacement;
   }
}
