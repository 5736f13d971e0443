// Stands in for Firebase Crashlytics' report sender (the side that enqueues crash reports to DataTransport); the code only checks it is there.
package app.crash.common;

public class ReportSender {
}
