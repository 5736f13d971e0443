/*
 * Plain mutable holder for a prompt's title, message and two button labels.
 */
package app.access;

public class PromptData {
    public String message;
    public String negativeText;
    public String positiveText;
    public String title;
}
