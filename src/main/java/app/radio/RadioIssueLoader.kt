/*
 * Fetches one issue's radio content over SOAP and turns the XML reply into an IssueCatalog of
 * pages and non-empty article sections. The request carries the cid and the date. The response is
 * converted inside the lambda given to p, and the chain then takes Schedulers.computation(),
 * RadioDataValidator and ReadingStateTransformer.INSTANCE, in that order. A failed response ends
 * in the Error's exception being thrown.
 */
package app.radio

import app.model2.NewspaperFactory
import app.issues2.ArticleInfo
import app.issues2.IssueCatalog
import app.issues2.IssueSection
import app.issues2.PageSpan
import app.network.SoapClient
import app.network.createRequest
import app.network.request.ErrorResult as Error
import app.network.request.Request
import app.network.request.Response
import app.network.request.SuccessResult as Success
import com.evsanor.pressreader.android.core.Service
import jk.v_2
import io.reactivex.functions.Consumer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import io.reactivex.schedulers.Schedulers

class RadioIssueLoader(private val client: SoapClient, private val catalog: NewspaperFactory) {
    /**
     * Throws when the article counts of all sections add up to zero. Because empty sections are
     * never added, this also rejects a catalog with no sections at all.
     */
    private object RadioDataValidator : Consumer<IssueCatalog> {
        override fun accept(issueCatalog: IssueCatalog) {
            if (issueCatalog.sections.sumBy { it.articles.size } == 0) {
                throw RuntimeException("Not valid radio data")
            }
        }
    }

    fun loadRadioIssue(cid: String?, issueDate: Date?, service: Service?): v_2<IssueCatalog> {
        // The parameters are formatted with String.format, so a null cid is sent as the text
        // "null". The date uses yyyy-MM-dd in the US locale, so digits and separators do not
        // depend on the device locale.
        val request = Request(
                service?.summary,
                "get-newspaper-radio",
                "<cid>%s</cid><issueDate>%s</issueDate>"
                        .format(cid, SimpleDateFormat("yyyy-MM-dd", Locale.US).format(issueDate)))

        return client.createRequest(request)
                .p { dqResponse: Response ->
                    val result = dqResponse.result
                    // A catalog is built only from a successful result when both cid and date are
                    // present. Every other case goes to the else branch, which treats the result
                    // as an Error and throws its exception.
                    if (result is Success && cid != null && issueDate != null) {
                        val xml = result.xml
                        val newspaper = catalog.config.getNewspaper(null, cid)
                        val issue = IssueCatalog()
                        val element = xml.getChild("issue")
                        issue.service = service
                        // Its reading state is kept under the issue as the radio screen names it:
                        // cid and yyyyMMdd date.
                        issue.issueId = cid + SimpleDateFormat("yyyyMMdd", Locale.US).format(issueDate)
                        val freePlayDuration = element.getAttribute("free-play-duration").toInt()
                        val freeArticles = element.getAttribute("free-articles").toInt()
                        val isVoteDisabled = "1" == element.getAttribute("vote-disabled")
                        // The page image URL keeps two %s placeholders, height first and page
                        // second. They are left unformatted in the stored string.
                        val sb = StringBuilder()
                        sb.append(xml.getChild("page-image-url").text)
                        sb.append("&height=%s")
                        sb.append("&page=%s")
                        issue.pageImageUrl = sb.toString()
                        for (child in xml.getChild("pages").children) {
                            // Pages are keyed by their numeric page-number. PageSpan receives the
                            // same number as text, together with its name and integer width and
                            // height.
                            issue.pagesByIndex.put(
                                    child.getAttribute("page-number").toInt(),
                                    PageSpan(child.getAttribute("page-number"),
                                            child.getAttribute("page-name"),
                                            child.getAttribute("page-width").toInt(),
                                            child.getAttribute("page-height").toInt()))
                        }
                        for (section in xml.getChild("sections").children) {
                            val articles = section.getChild("articles").children
                            // Each article element becomes an ArticleInfo built with the newspaper
                            // config found for this cid and with the issue date.
                            val articleInfos = articles.map { ArticleInfo(it, newspaper, issueDate) }
                            val issueSection = IssueSection(section.getAttribute("name"), articleInfos)
                            // Empty sections are skipped. When one is dropped, positions in
                            // issue.sections no longer match the section order in the XML.
                            if (articleInfos.isNotEmpty()) {
                                issue.sections.add(issueSection)
                            }
                        }
                        return@p issue
                    } else {
                        throw (result as Error).exception
                    }
                }
                .q(Schedulers.computation())
                .j(RadioDataValidator)
                .f(ReadingStateTransformer.INSTANCE)
    }
}
