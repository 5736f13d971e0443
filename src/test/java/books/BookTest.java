/*
 * Parses a Book with Gson, including nested cover, content and publisher objects, and checks that
 * the parsed book can be added to a HashSet and then found in it, which exercises its hashCode and
 * equals.
 */
package books;

import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class BookTest {

    @Test
    public void aBookWithACoverAndAPublisherGoesIntoAHashSet() {
        Book book = new Gson().fromJson("{\"title\":\"The Harbour Mystery\",\"cover\":{\"url\":\"books/hm.png\"},"
                + "\"content\":{\"url\":\"books/hm.zip\"},\"publisher\":{\"name\":\"Quay Press\"}}", Book.class);
        Set<Book> books = new HashSet<>();
        books.add(book);
        assertTrue(books.contains(book));
    }
}
