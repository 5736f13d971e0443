package tasks;

import androidx.appcompat.widget.m_2;

/**
 * Takes an image-target request (a Glide Target and its listener, packed in an m_2) to run.
 */
public interface TaskHost {
    void submit(m_2 request);
}
