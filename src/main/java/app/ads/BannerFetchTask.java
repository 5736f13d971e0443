/*
 * Fetches banner ad units from the service with the get-google-ads-banners request, groups them by
 * placement, and hands the map to the manager's cache through b, returning the flat list. It runs
 * as a Callable, so the request runs on whatever thread calls it.
 */
package app.ads;

import app.account.AttributeListListener;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RequestParams;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import gl.a_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

public final class BannerFetchTask<V> implements Callable {

	public final AdManager adManager;
	public final Service service;

   @Override
   public final Object call() {
      Service service = this.service;
      ServiceRequest request = new ServiceRequest("get-google-ads-banners", false, false);
      request.extraParams = RequestParams.create();
      ArrayList units = new ArrayList();
      // The listener must be set before performRequest so that each banner element parsed from the
      // response is added to units.
      request.responseElement.getChild("googleAds").getChild("banner").setStartElementListener(new AttributeListListener(units, 1));

      // A failed request is passed on to the caller, so the cache is left as it was.
      try {
         request.performRequest(service, null, 30000);
      } catch (Exception e) {
         e.printStackTrace();
         throw new RuntimeException(e);
      }

      a_2 cache = this.adManager.cache;
      // LinkedHashMap keeps placements in the order they first appear in the response, and units
      // within a group keep response order.
      LinkedHashMap byPlacement = new LinkedHashMap();
      Iterator iterator = units.iterator();

      while(iterator.hasNext()) {
         Object unit = iterator.next();
         Placement placement = ((AdUnit)unit).placement;
         Object existing = byPlacement.get(placement);
         Object group = existing;
         if (existing == null) {
            group = new ArrayList();
            byPlacement.put(placement, group);
         }

         ((List)group).add(unit);
      }

      cache.b(byPlacement);
      return units;
   }

   public BannerFetchTask(AdManager adManager, Service service) {
      this.adManager = adManager;
      this.service = service;
   }
}
