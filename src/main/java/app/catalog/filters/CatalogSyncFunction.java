/*
 * Turns a parsed catalogue XML tree into rows in the local database and returns the publications
 * it read. apply first walks the children of the catalogueView node and fills the maps and list
 * handed in through the constructor: categories by id, sections by title, a shared cid-to-position
 * map and one record per publication. It then opens one transaction, deletes the loader's current
 * catalogue data, and writes sections, categories, publications, supplements, category links and
 * editions from those collections. The collections are held by reference and never cleared here,
 * so anything already in them when apply runs is written too.
 */
package app.catalog.filters;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.pressreader.android.core.DatabaseHelper;
import com.evsanor.pressreader.android.core.catalog.CustomCatalogXmlLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.task.ServiceLocator;
import stores.CatalogRepository;
import stores.PurchaseStore;
import app.storage.CategoryWriter;
import app.storage.PublicationWriter;
import xml.XmlElement;
import jo.r_2;
import kotlin.collections.CollectionsKt;
import io.reactivex.functions.Function;

public final class CatalogSyncFunction<T, R> implements Function {

    /**
     * Supplies the service whose serviceId tags every row written here, and is passed to
     * deleteCatalogData so the old catalogue is removed before the new one is inserted.
     */
    public final CustomCatalogXmlLoader loader;
    /**
     * Category id to category; a repeated id in the XML replaces the earlier entry, though the
     * counter that gave it an order has still advanced.
     */
    public final HashMap categoriesById;
    public final CatalogCategory defaultCategory;
    public final HashMap sectionsByTitle;
    /**
     * Cid to position. A cid keeps the first position it gets, and a new cid takes the current map
     * size, so positions run 0, 1, 2 in first-seen order.
     */
    public final HashMap publicationOrder;
    /**
     * Receives one record per publication node in XML order, and is also what apply returns.
     */
    public final List publications;

    /**
     * A null input skips parsing but still clears and rewrites the catalogue from whatever the
     * collections already hold.
     */
    @Override
    public Object apply(Object xml) {
        XmlElement xmlData = (XmlElement) xml;
        if (xmlData != null) {
            XmlElement catalogueView = xmlData.findChildNode("catalogueView");
            List nodes;
            if (catalogueView != null) {
                nodes = catalogueView.children;
            } else {
                nodes = null;
            }
            int i = 0;
            int n = 0;
            // A missing catalogueView gives an empty loop rather than an error.
            Iterator nodeIterator = (nodes == null ? CollectionsKt.emptyList() : nodes).iterator();
            while (nodeIterator.hasNext()) {
                XmlElement node = (XmlElement) nodeIterator.next();
                String nodeName = node.name;
                if (nodeName != null) {
                    // The hash picks a case cheaply and each case then confirms the name with
                    // equals, so a different name with the same hash is ignored; nodes with any
                    // other name are skipped.
                    switch (nodeName.hashCode()) {
                        case 1296516636: {
                            if (!nodeName.equals("categories")) {
                                break;
                            }
                            Iterator categoryIterator = node.children.iterator();
                            while (categoryIterator.hasNext()) {
                                XmlElement categoryNode = (XmlElement) categoryIterator.next();
                                String title = categoryNode.findNode("title").value;
                                String id = categoryNode.findNode("id").value;
                                CatalogCategory catalogCategory = new CatalogCategory(id, title);
                                // i is shared by all categories nodes and incremented before use,
                                // so the first category gets order 1, the second 2, and so on
                                // across the whole document.
                                ++i;
                                catalogCategory.order = i;
                                catalogCategory.serviceId = this.loader.getService().serviceId;
                                catalogCategory.setParent(this.defaultCategory);
                                this.categoriesById.put(id, catalogCategory);
                            }
                            break;
                        }
                        case 1557721666: {
                            if (!nodeName.equals("details")) {
                                break;
                            }
                            Iterator publicationIterator = node.children.iterator();
                            while (publicationIterator.hasNext()) {
                                XmlElement publicationNode = (XmlElement) publicationIterator.next();
                                String cid = publicationNode.findNode("maincid").value;
                                // Example: details listing maincid A, B, A gives A position 0 and
                                // B position 1; the second A keeps 0 but still adds a second
                                // publication record.
                                if (!this.publicationOrder.containsKey(cid)) {
                                    this.publicationOrder.put(cid, this.publicationOrder.size());
                                }

                                String tag = publicationNode.findNode("tag").value;
                                String categoriesValue = publicationNode.findNode("categories").value;
                                // Only non-empty strings among the returned parts are kept;
                                // supplements and editions below are filtered the same way.
                                Iterable parts = r_2.n0(categoriesValue, new String[]{","}, false, 0, 6);
                                List categories = new ArrayList();
                                Iterator partIterator = parts.iterator();
                                while (partIterator.hasNext()) {
                                    Object element;
                                    if (!((String) (element = partIterator.next())).isEmpty()) {
                                        categories.add(element);
                                    }
                                }

                                String supplementsValue = publicationNode.findNode("supplements").value;
                                parts = r_2.n0(supplementsValue, new String[]{","}, false, 0, 6);
                                List supplements = new ArrayList();
                                partIterator = parts.iterator();
                                while (partIterator.hasNext()) {
                                    Object element;
                                    if (!((String) (element = partIterator.next())).isEmpty()) {
                                        supplements.add(element);
                                    }
                                }

                                String editionsValue = publicationNode.findNode("editions").value;
                                parts = r_2.n0(editionsValue, new String[]{","}, false, 0, 6);
                                List editions = new ArrayList();
                                partIterator = parts.iterator();
                                while (partIterator.hasNext()) {
                                    Object element;
                                    if (!((String) (element = partIterator.next())).isEmpty()) {
                                        editions.add(element);
                                    }
                                }

                                String nightEdition = publicationNode.findNode("night_edition").value;
                                this.publications.add(new CustomCatalogXmlLoader.Publication(cid, tag, categories, supplements, editions, nightEdition));
                            }
                            break;
                        }
                        case 947936814: {
                            if (!nodeName.equals("sections")) {
                                break;
                            }
                            Iterator sectionIterator = node.children.iterator();
                            while (sectionIterator.hasNext()) {
                                XmlElement sectionNode = (XmlElement) sectionIterator.next();
                                String title = sectionNode.findNode("title").value;
                                String content = sectionNode.findNode("content").value;
                                // Section items, unlike categories, supplements and editions, are
                                // kept without dropping empty strings.
                                List items = r_2.n0(content, new String[]{","}, false, 0, 6);
                                long serviceId = this.loader.getService().serviceId;
                                // Section order counts from 0 in XML order; a repeated title
                                // replaces the earlier section under that key, yet the counter has
                                // advanced, leaving a gap.
                                int order = n++;
                                this.sectionsByTitle.put(title, new CatalogSection(serviceId, title, title, order, items));
                                List newItems = new ArrayList();
                                Iterator itemIterator = items.iterator();
                                while (itemIterator.hasNext()) {
                                    Object element;
                                    String it = (String) (element = itemIterator.next());
                                    // Positions depend on node order: if sections come before
                                    // details, section items claim the low positions. Example:
                                    // with A→0 and B→1 already mapped, a section listing B, C adds
                                    // only C, at 2.
                                    if (!this.publicationOrder.containsKey(it)) {
                                        newItems.add(element);
                                    }
                                }

                                // items not yet ordered by a publication go to the end
                                itemIterator = newItems.iterator();
                                while (itemIterator.hasNext()) {
                                    String item = (String) itemIterator.next();
                                    int nextOrder = this.publicationOrder.size();
                                    this.publicationOrder.put(item, nextOrder);
                                }
                            }
                        }
                    }

                }
            }

            // The tree is closed once parsing ends, before any database work; everything needed
            // later has been copied into the collections.
            xmlData.close();
        }


        ServiceLocator container = ServiceLocator.getInstance();
        DatabaseHelper databaseHelper = container.databaseHelper;
        SQLiteDatabase db = databaseHelper.getDatabase();

        ServiceLocator container2 = ServiceLocator.getInstance();
        PurchaseStore purchases = container2.getPurchases();
        try {
            // Everything from the delete to the last insert is one transaction. It commits only if
            // setTransactionSuccessful is reached; an exception reaching the outer catch is
            // printed and endTransaction then rolls back the delete too.
            db.beginTransaction();
            CustomCatalogXmlLoader.deleteCatalogData(this.loader, db);

            Iterator sectionIterator = this.sectionsByTitle.values().iterator();
            while (sectionIterator.hasNext()) {
                CatalogSection section = (CatalogSection) sectionIterator.next();
                String name = section.name;
                long serviceId = this.loader.getService().serviceId;
                int order = section.order;
                // Each section becomes a row in the categories table with no parent and its
                // section order as category_order; its title fills id, name, display name and
                // slug.
                ContentValues cv = new ContentValues();
                cv.put("service_id", serviceId);
                cv.put("id", name);
                cv.put("name", name);
                cv.put("display_name", name);
                cv.put("slug", name);
                cv.put("parent_name", (String) null);
                cv.put("category_order", order);
                // A failing single insert is printed and skipped here, so the transaction can
                // still commit without that row.
                try {
                    db.insert("categories", (String) null, cv);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Iterator itemIterator = section.items.iterator();
                int index = 0;

                // Links are stored under the section's name with positions 0, 1, 2 in the order
                // the items were listed.
                while (itemIterator.hasNext()) {
                    String item = (String) itemIterator.next();
                    purchases.insertLink(db, this.loader.getService().serviceId, section.name, index, item);
                    ++index;
                }
            }

            Iterator categoryIterator = this.categoriesById.values().iterator();
            while (categoryIterator.hasNext()) {
                CatalogCategory category = (CatalogCategory) categoryIterator.next();
                // The section count is added to each category's order, so with three sections
                // (orders 0 to 2) the first category is passed 4 and category values stay above
                // section ones.
                CategoryWriter.writeCategory(db, category, this.sectionsByTitle.values().size() + category.order);
            }

            ServiceLocator container3 = ServiceLocator.getInstance();
            CatalogRepository downloads = container3.getDownloads();
            Iterator publicationIterator = this.publications.iterator();
            while (publicationIterator.hasNext()) {
                CustomCatalogXmlLoader.Publication pub = (CustomCatalogXmlLoader.Publication) publicationIterator.next();
                Long serviceId = this.loader.getService().serviceId;
                String cid = pub.getCid();
                // A cid with no position is given Integer.MAX_VALUE so it orders after all others.
                Integer order = (Integer) this.publicationOrder.get(pub.getCid());
                if (order == null) {
                    order = Integer.MAX_VALUE;
                }

                downloads.insertPublication(db, serviceId, cid, true, order);
                Iterator supplementIterator = pub.getSupplements().iterator();
                // Supplement positions restart at 0 for each publication; each supplement is
                // written both on its own and as linked to this publication's cid.
                int supplementIndex = 0;
                while (supplementIterator.hasNext()) {
                    String supplementCid = (String) supplementIterator.next();
                    downloads.insertSupplement(db, this.loader.getService().serviceId, supplementCid, supplementIndex++);
                    PublicationWriter.writeSupplement(db, this.loader.getService().serviceId, pub.getCid(), supplementCid);
                }

                Iterator categoryCidIterator = pub.getCategories().iterator();
                while (categoryCidIterator.hasNext()) {
                    String categoryCid = (String) categoryCidIterator.next();
                    // A category id missing from categoriesById still yields a link, with an empty
                    // category name and order 0.
                    CatalogCategory v = (CatalogCategory) this.categoriesById.get(categoryCid);
                    String categoryName = (v != null ? v.name : null);
                    if (categoryName == null) {
                        categoryName = "";
                    }
                    v = (CatalogCategory) this.categoriesById.get(categoryCid);
                    int categoryOrder = (v != null ? v.order : 0);
                    // The position passed is the category's own order, not the publication's, so
                    // publications in one category share that value.
                    purchases.insertLink(db, this.loader.getService().serviceId, categoryName, categoryOrder, pub.getCid());
                }



                // Editions are numbered 0, 1, 2 per publication in listed order; a failing insert
                // is printed and skipped like the section rows.
                int editionIndex = 0;
                Iterator editionIterator = pub.getEditions().iterator();
                while (editionIterator.hasNext()) {
                    String editionCid = (String) editionIterator.next();
                    long editionServiceId = this.loader.getService().serviceId;
                    String parentCid = pub.getCid();
                    ContentValues editionValues = new ContentValues();
                    editionValues.put("cid", editionCid);
                    editionValues.put("parent_cid", parentCid);
                    editionValues.put("order_num", editionIndex);
                    editionValues.put("service_id", editionServiceId);
                    try {
                        db.insert("newspaper_edition", (String) null, editionValues);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    editionIndex = editionIndex + 1;
                }

            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        // The list is returned even after a rollback, since the exception was caught above.
        return this.publications;
    }

    /**
     * Stores the given references without copying, so the caller sees what apply fills in.
     */
    public CatalogSyncFunction(CustomCatalogXmlLoader loader, HashMap categoriesById, CatalogCategory defaultCategory, HashMap sectionsByTitle, HashMap publicationOrder, List publications) {
        this.loader = loader;
        this.categoriesById = categoriesById;
        this.defaultCategory = defaultCategory;
        this.sectionsByTitle = sectionsByTitle;
        this.publicationOrder = publicationOrder;
        this.publications = publications;
    }

}
