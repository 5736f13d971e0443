package login;

/**
 * Gives the app's token for a kind of use, for partner content that needs to know the app.
 */
public interface AppToken {

    String getToken(TokenType type);

    enum TokenType {
        /**
         * For pages opened in the app's web views.
         */
        WEBVIEW,
        /**
         * For calls to the partner's API.
         */
        API
    }
}
