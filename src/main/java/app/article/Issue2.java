package app.article;

public class Issue2 {
}
