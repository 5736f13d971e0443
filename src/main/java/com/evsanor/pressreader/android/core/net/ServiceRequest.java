/*
 * Sends XML requests to a service server by HTTP POST and parses the reply, and offers static GET
 * helpers for downloading a file or parsing remote XML. The constructor builds either a SAX
 * element tree rooted at "nd" or an XmlElement for the local parser, and execute feeds the reply
 * body to whichever one was chosen. execute fills the template from buildClientInfoXml with
 * requestType and the body from buildRequestBody. Commands in any reply go into the static
 * pendingCommands list, which every request shares and which is locked on itself. After parsing,
 * error codes become events, a catalog reload or thrown exceptions, and timeouts or connect
 * failures on the default server can switch servers and retry.
 */
package com.evsanor.pressreader.android.core.net;

import android.net.TrafficStats;
import android.os.Bundle;
import android.sax.Element;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.sax.TextElementListener;
import android.text.TextUtils;
import android.util.Xml;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.DeviceLimitException;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;
import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice;

import app.account.ElementAttrListener;
import app.catalog.filters.Language;
import app.catalog.filters.SubscriptionHelper;
import app.di.AppContainer;
import display.DensityUtils;
import app.rx.EventBus;
import app.article3.SharedFlag;
import hosts.DefaultHostResolver;
import app.logging.AppLog;
import routing.BoundedHostResolver;
import app.info.AppEnvironment;
import app.device.AppSettings;
import stateevents.ServiceKey;
import stateevents.ServiceWrapper;
import streams.StreamUtils;
import app.access.Holder;
import app.access.NetworkUtils;
import xml.XmlElement;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLException;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;

public class ServiceRequest
{
  /**
   * Chosen once, when the class loads: a BoundedHostResolver(16) if the BLOCK_NON_INTERACTIVE flag
   * is set, otherwise a DefaultHostResolver. getServerUrl waits on it and resolves server URLs
   * through its getProperty.
   */
  public static final AppEnvironment serverManager = SharedFlag.BLOCK_NON_INTERACTIVE.get() ? new BoundedHostResolver(16) : new DefaultHostResolver();
  /**
   * Its values are looked up by currentServerKey and passed through serverManager.getProperty, and
   * getServerKeys lists its keys.
   */
  public static final HashMap<String, String> serverUrls = new HashMap<String, String>();
  /**
   * Shared by every instance and filled by both parsers. Each add, remove or copy in this class
   * synchronizes on the list itself, and new code touching it must do the same.
   */
  public static final List<Command> pendingCommands = new LinkedList<Command>();
  /**
   * The constructor unboxes this Boolean, so it must be set before any request is built, or
   * construction throws a NullPointerException.
   */
  public static Boolean isInstantApp;
  public static String currentServerKey;
  /**
   * 0 means no error. It is set from the reply's error-code element, and execute checks it after
   * the connection is closed.
   */
  public int errorCode;
  public String errorMessage;
  public String extraParams = "";
  public String requestType;
  public Element responseElement;
  /** The response element, under the name the request builders read it by. */
  public Element root;
  /** Whether a response may come from a cache; requests always go to the server (no caches). */
  public boolean cacheable;
  public RootElement rootElement;
  public boolean includeAuth = true;
  public boolean includeClientInfo = true;
  /**
   * Cleared when a SAX response element starts. It is handed to DeviceLimitException for error
   * codes 201 and 202.
   */
  public ArrayList<AccountDevice> accountDevices = new ArrayList<AccountDevice>();
  public String userName = null;
  public XmlElement localResponse;
  /**
   * Only the local parser sets this, to the last top-level response element of the reply.
   */
  public XmlElement parsedResponse;
  public boolean useLocalParser;

  /**
   * The first argument is the request type, and an empty one throws a NullPointerException through
   * throw null. When the second argument is true, no error or activation listeners are attached,
   * so errorCode stays as it was and execute reports no server errors. When the third is true, the
   * local XmlElement parser is used and rootElement stays null.
   */
  public ServiceRequest(String paramString, boolean paramBoolean1, boolean paramBoolean2)
  {
    if (isInstantApp)
    {
      throw new RuntimeException("Not supported for instant apps");
    }

    if (TextUtils.isEmpty(paramString))
    {
      throw null;
    }

    requestType = paramString;
    useLocalParser = paramBoolean2;

    if (paramBoolean2)
    {
      localResponse = new XmlElement();
      return;
    }

    rootElement = new RootElement("nd");

    // Carries the Command made when a command element starts over to the listener for its data
    // text. This relies on SAX reporting the start before the child text.
    final Holder localHolder = new Holder();
    Element localElement = rootElement.getChild("command");
    localElement.setStartElementListener(new StartElementListener()
    {
      public void start(Attributes paramAttributes)
      {
        localHolder.value = new ServiceRequest.Command();
        ((ServiceRequest.Command)localHolder.value).setTypeFromName(paramAttributes.getValue("name"));
        // The command is queued as soon as its element starts, so it is already in the shared list
        // before its data text is filled in through the holder.
        List<Command> localList = ServiceRequest.pendingCommands;

        synchronized (localList)
        {
          localList.add((ServiceRequest.Command)localHolder.value);
        }
      }
    });
    localElement.getChild("data").setEndTextElementListener(new EndTextElementListener()
    {
      public void end(String paramAnonymousString)
      {
        ((ServiceRequest.Command)localHolder.value).data = paramAnonymousString;
      }
    });
    responseElement = rootElement.getChild("response");
    root = responseElement;
    if (!paramBoolean1)
    {
      responseElement.setStartElementListener(new StartElementListener()
      {
        public void start(Attributes paramAnonymousAttributes)
        {
          // Resets state at the start of each response element, so a reused request does not keep
          // an earlier error or device list.
          ServiceRequest.this.errorCode = 0;
          ServiceRequest.this.errorMessage = null;
          ServiceRequest.this.accountDevices.clear();
        }
      });
      responseElement.getChild("error-code").setEndTextElementListener(new EndTextElementListener()
      {
        public void end(String paramAnonymousString)
        {
          // Non-numeric text makes parseInt throw inside the handler, which ends the parse with an
          // exception.
          ServiceRequest.this.errorCode = Integer.parseInt(paramAnonymousString);
        }
      });
      responseElement.getChild("error-message").setEndTextElementListener(new EndTextElementListener()
      {
        public void end(String paramAnonymousString)
        {
          ServiceRequest.this.errorMessage = paramAnonymousString;
        }
      });
      responseElement.getChild("user-activations").getChild("activation").setStartElementListener(new ElementAttrListener(this));
      responseElement.getChild("user-activations").getChild("user-name").setTextElementListener(new TextElementListener()
      {
        public void end(String paramAnonymousString)
        {
          ServiceRequest.this.userName = paramAnonymousString;
        }

        public void start(Attributes paramAnonymousAttributes)
        {
        }
      });
    }
  }

  /**
   * Sets up a GET with 30-second connect and read timeouts that follows redirects. Nothing is sent
   * until the caller reads the response, and the caller must disconnect.
   */
  public static HttpURLConnection openConnection2(String paramString)
    throws IOException
  {
    // '|' (in the licence URL's optional parameters) goes out percent-encoded, as Android's HTTP
    // stack sends it; a server's URI parser refuses it bare.
    URL localURL = new URL(paramString.replace("|", "%7C"));
    HttpURLConnection localHttpURLConnection = (HttpURLConnection)localURL.openConnection();
    localHttpURLConnection.setInstanceFollowRedirects(true);
    localHttpURLConnection.setConnectTimeout(30000);
    localHttpURLConnection.setReadTimeout(30000);
    localHttpURLConnection.setRequestMethod("GET");
    return localHttpURLConnection;
  }

  /**
   * Returns true only when the status is 200 and the body was saved. In that case it also stamps
   * the service's lastSync. Any other status, for example 304, or any Throwable returns false.
   */
  public static boolean downloadFile(Service paramService, String paramString, File paramFile)
  {
    HttpURLConnection localHttpURLConnection = null;
    InputStream localInputStream = null;
    boolean bool = false;
    try
    {
      localHttpURLConnection = openConnection2(paramString);
      int i = localHttpURLConnection.getResponseCode();
      if (i == 200)
      {
        localInputStream = localHttpURLConnection.getInputStream();
        StreamUtils.saveToFile(localInputStream, paramFile.getAbsolutePath());
        if (paramService != null)
        {
          paramService.lastSync = System.currentTimeMillis();
        }
        bool = true;
      }
    }
    catch (Throwable localThrowable)
    {
      AppLog.error("HttpRequestHelper", "downloadContent failed from " + paramString);
      AppLog.logThrowable("HttpRequestHelper", localThrowable);
    }
    finally
    {
      // The target file is deleted on every failure, including a non-200 status, so a partial
      // download is not left behind. An existing file at that path is removed even when nothing
      // was downloaded.
      if (!bool)
        paramFile.delete();
      StreamUtils.closeQuietly(localInputStream);
      if (localHttpURLConnection != null)
        localHttpURLConnection.disconnect();
    }
    return bool;
  }

  /**
   * Fetches the URL by GET and pushes the XML into the given handler. Failures are logged and
   * rethrown, and the stream and connection are closed in all cases.
   */
  public static void parseRemoteXml(String paramString, ContentHandler paramContentHandler)
    throws Exception
  {
    HttpURLConnection localHttpURLConnection = openConnection2(paramString);
    InputStream localInputStream = null;
    try
    {
      localInputStream = localHttpURLConnection.getInputStream();
      // With verbose logging on, the whole body is buffered so it can be logged before parsing.
      // readLine strips line breaks. Parse failures are logged and then passed on to the caller.
      if (AppContainer.getInstance().getPreferences().isVerboseLogging())
      {
        // Decodes with the platform's default charset, while the other branch tells the parser
        // UTF-8.
        BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(localInputStream));
        StringBuilder localStringBuilder = new StringBuilder();
        while (true)
        {
          String str = localBufferedReader.readLine();
          if (str == null)
          {
            break;
          }

          localStringBuilder.append(str);
        }

        String trace = localStringBuilder.toString();
        AppLog.debug("HttpRequestHelper", paramString + "->\n" + trace);
        Xml.parse(trace, paramContentHandler);
      }
      else
      {
        Xml.parse(localInputStream, Xml.Encoding.UTF_8, paramContentHandler);
      }
    }
    catch (Exception localException)
    {
      AppLog.error("HttpRequestHelper", "getContent failed from " + paramString);
      AppLog.logThrowable("HttpRequestHelper", localException);
      throw localException;
    }
    finally
    {
      if (localInputStream != null)
      {
        try
        {
          localInputStream.close();
        }
        catch (IOException localIOException)
        {
        }
      }
      localHttpURLConnection.disconnect();
    }
  }

  /**
   * A service with its own non-empty url bypasses the server manager entirely. Otherwise the URL
   * is resolved from serverUrls under currentServerKey.
   */
  public static String getServerUrl(Service paramService)
  {
    if ((paramService != null) && (!TextUtils.isEmpty(paramService.url)))
    {
      return paramService.url;
    }

    // Wait until a running server switch has finished
    synchronized (serverManager)
    {
      // This waits in steps of up to 60 seconds until the server manager stops running. An
      // interrupt restores the thread's interrupt flag and ends the wait. It relies on the
      // switching code calling notify on serverManager.
      while (serverManager.isRunning())
      {
        try
        {
          serverManager.wait(60000L);
        }
        catch (InterruptedException localInterruptedException)
        {
          Thread.currentThread().interrupt();
          break;
        }
      }
    }

    // The lookup runs after the lock is released, so it reads whichever key is current at that
    // moment.
    return serverManager.getProperty(serverUrls.get(currentServerKey));
  }

  /**
   * The array follows HashMap iteration order, not the order in which keys were added.
   */
  public static String[] getServerKeys()
  {
    String[] arrayOfString = new String[serverUrls.size()];
    Iterator<String> localIterator = serverUrls.keySet().iterator();
    int i = 0;
    while (localIterator.hasNext())
    {
      arrayOfString[i] = localIterator.next();
      i++;
    }
    return arrayOfString;
  }

  /**
   * The service name and user name are escaped, while activationId and the appended string go in
   * unchanged. Locale.US keeps the client number in ASCII digits. For example, the name "A&B" is
   * sent as "A&amp;B".
   */
  public final String buildServiceXml(Service paramService, String paramString)
  {
    return String.format(Locale.US, "<service-name>%s</service-name><authentication><user-name>%s</user-name><activation-number>%s</activation-number><client-number>%d</client-number>%s</authentication>", new Object[] { escapeXml(paramService.getName()), escapeXml(paramService.userName), paramService.activationId, Integer.valueOf(AppContainer.getInstance().generalInfo.getClientNumber()), paramString });
  }

  /**
   * The authentication block is added only when includeAuth is set and a service is given, while
   * extraParams is always appended. With includeAuth false, the body is just extraParams.
   */
  public final String buildRequestBody(Service paramService)
  {
    String str;
    if ((includeAuth) && (paramService != null))
    {
      str = buildServiceXml(paramService, "");
    }
    else
    {
      str = "";
    }

    return str + extraParams;
  }

  /**
   * Returns a format template, not finished XML, whose last two %s placeholders take the request
   * type and the body. In the client-info branch they are written as %%s, so the first format
   * turns them into %s. The version element holds sdkVersion in SDK mode and appVersion otherwise,
   * while app-version is always appVersion.
   */
  public final String buildClientInfoXml()
  {
    String str1 = AppContainer.getInstance().generalInfo.sdkServiceName;
    AppSettings.AppMode localAppMode = AppContainer.getInstance().getSettings().appMode;
    String str2;

    if (includeClientInfo)
    {
      if (localAppMode.isSdkMode)
      {
        str2 = AppContainer.getInstance().generalInfo.sdkVersion;
      }
      else
      {
        str2 = AppContainer.getInstance().generalInfo.appVersion;
      }

      return String.format("<?xml version='1.0' encoding='UTF-8'?><nd version='1.0'><client-info><software>PRAndroid</software><version>%s</version><app-version>%s</app-version><client-type>PC</client-type><client-subtype>%s</client-subtype><system-manufacturer>%s</system-manufacturer><system-model>%s</system-model><system-platform>%s</system-platform><installkey1>%s</installkey1><client-locale-language>%s</client-locale-language><client-locale-country>%s</client-locale-country><client-locale-variant>%s</client-locale-variant><application-id>%s</application-id><default-service-name>%s</default-service-name><device-token>%s</device-token></client-info><request id='0' type='%%s'>%%s</request></nd>", new Object[] { escapeXml(str2), escapeXml(AppContainer.getInstance().generalInfo.appVersion), escapeXml(DensityUtils.isTablet() ? "AndroidTablet" : "AndroidPhone"), escapeXml(AppContainer.getInstance().generalInfo.manufacturer), escapeXml(AppContainer.getInstance().generalInfo.model), escapeXml(AppContainer.getInstance().generalInfo.platform), escapeXml(AppContainer.getInstance().generalInfo.installKey), escapeXml(Language.normalizeLanguageCode(Locale.getDefault().getLanguage())), escapeXml(Locale.getDefault().getCountry()), escapeXml(Locale.getDefault().getVariant()), escapeXml(AppContainer.getInstance().appContext.getPackageName()), escapeXml(str1), escapeXml(AppContainer.getInstance().getPreferences().pushId) });
    }

    // Without client info, the envelope has only the request element, but it is still filled the
    // same way by execute.
    return "<?xml version='1.0' encoding='UTF-8'?><nd version='1.0'><request id='0' type='%s'>%s</request></nd>";
  }

  /**
   * Null or empty input is returned as it is. Anything else has its markup characters replaced by
   * entities, as in "<" becoming "&lt;".
   */
  public final String escapeXml(String paramString)
  {
    if (!TextUtils.isEmpty(paramString))
    {
      return TextUtils.htmlEncode(paramString);
    }

    return paramString;
  }

  /**
   * Copies the shared list under the lock, so the scan and the reload run without holding it. Only
   * the first ReloadCatalog command is removed and acted on, and any later ones wait for another
   * call. The command may have been queued by a different request.
   */
  public final void handleReloadCatalog(Service paramService)
  {
    ArrayList<Command> localArrayList;

    synchronized (pendingCommands)
    {
      localArrayList = new ArrayList<Command>(pendingCommands);
    }

    for (Command localCommand : localArrayList)
    {
      if (!Command.CommandType.ReloadCatalog.equals(localCommand.type))
        continue;

      synchronized (pendingCommands)
      {
        pendingCommands.remove(localCommand);
      }
      SubscriptionHelper.forService(paramService).reload();
      break;
    }
  }

  /**
   * Walks only the top-level children. Each command element becomes a queued Command whose data is
   * the text of its first child, so a command with no children makes get(0) throw. Each response
   * element replaces parsedResponse, and other names are skipped. Unlike the SAX path, errorCode
   * is not reset first.
   */
  public final void processLocalResponse()
  {
    Iterator localIterator1 = localResponse.children.iterator();

    while (localIterator1.hasNext())
    {
      XmlElement localXmlElement = (XmlElement)localIterator1.next();
      if (localXmlElement.name.equals("command"))
      {
        Command localCommand = new Command();
        localCommand.setTypeFromName(localXmlElement.attributes.get("name"));
        localCommand.data = localXmlElement.children.get(0).text;

        synchronized (pendingCommands)
        {
          pendingCommands.add(localCommand);
        }
        continue;
      }

      if (!localXmlElement.name.equals("response"))
      {
        continue;
      }

      parsedResponse = localXmlElement;

      if (parsedResponse.childMap.containsKey("error-code"))
      {
        errorCode = Integer.parseInt(parsedResponse.getChild("error-code").text);
      }

      if (parsedResponse.childMap.containsKey("error-message"))
      {
        errorMessage = parsedResponse.getChild("error-message").text;
      }
    }
  }

  public void execute(Service paramService)
    throws Exception
  {
    // Uses the server from getServerUrl and a 30-second timeout.
    execute(paramService, null, 30000);
  }

  public final void execute(Service paramService, String paramString, int timeout)
    throws Exception
  {
    // Tags this thread's socket traffic with tag 1 for TrafficStats accounting.
    TrafficStats.setThreadStatsTag(1);

    if (!NetworkUtils.isConnectedNow())
    {
      throw new IOException("No network connection");
    }
    // An authenticated request for a disabled service fails before any network work.
    if ((includeAuth) && (paramService != null) && (!paramService.getEnabled()))
    {
      throw new IllegalArgumentException("Service is not valid");
    }
    String requestUrl;
    // An empty URL means the default server. Resolving it may block while the server manager is
    // running a switch.
    if (TextUtils.isEmpty(paramString))
    {
      requestUrl = getServerUrl(paramService);
    }
    else
    {
      requestUrl = paramString;
    }

    URL localURL = new URL(requestUrl);
    HttpURLConnection localHttpURLConnection = null;
    InputStream localInputStream = null;

    try
    {
      localHttpURLConnection = (HttpURLConnection)localURL.openConnection();
      localHttpURLConnection.setUseCaches(false);
      localHttpURLConnection.setInstanceFollowRedirects(true);
      localHttpURLConnection.setRequestMethod("POST");
      localHttpURLConnection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
      localHttpURLConnection.setDoOutput(true);
      localHttpURLConnection.setConnectTimeout(timeout);
      localHttpURLConnection.setReadTimeout(timeout);
      localHttpURLConnection.setRequestProperty("User-Agent", AppContainer.getInstance().generalInfo.userAgent);

      String cData;
      // The body must be fully written and the streams closed before getInputStream, which sends
      // the request and reads the status.
      try (OutputStream localOutputStream = localHttpURLConnection.getOutputStream())
      {
        try (OutputStreamWriter localWriter = new OutputStreamWriter(localOutputStream, "UTF-8"))
        {
          // Fills the two placeholders left by buildClientInfoXml, the request type and then the
          // body, producing the full nd document.
          cData = String.format(buildClientInfoXml(), requestType, buildRequestBody(paramService));
          localWriter.write(cData);
        }
      }

      AppLog.debug("HttpRequestHelper", requestType + "@" + requestUrl + " [RQ]: " + cData);
      long l = System.currentTimeMillis();
      // HttpURLConnection throws FileNotFoundException here for error statuses, which is logged
      // with the error body below.
      localInputStream = localHttpURLConnection.getInputStream();

      // Only get-titles without verbose logging is streamed straight into the parser. Every other
      // reply is buffered so it can be logged with the elapsed time and the wc header.
      if (("get-titles".equals(requestType)) && (!AppContainer.getInstance().getPreferences().isVerboseLogging()))
      {
        if (useLocalParser)
        {
          localResponse.load(localInputStream);
          processLocalResponse();
        }
        else
        {
          Xml.parse(localInputStream, Xml.Encoding.UTF_8, rootElement.getContentHandler());
        }
      }
      else
      {
        String responseString;
        try (BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(localInputStream)))
        {
          StringBuilder localStringBuilder = new StringBuilder();
          while (true)
          {
            String str = localBufferedReader.readLine();

            if (str == null)
            {
              break;
            }
            localStringBuilder.append(str);
          }
          responseString = localStringBuilder.toString();
        }

        AppLog.info("HttpRequestHelper", requestType + "@" + requestUrl + " (wc:" + localHttpURLConnection.getHeaderFields().get("wc") + "), " + (System.currentTimeMillis() - l) + "ms, [RS]: " + responseString);
        if (useLocalParser)
        {
          localResponse.parse(responseString);
          processLocalResponse();
        }
        else
        {
          Xml.parse(responseString, rootElement.getContentHandler());
        }
      }

      // lastSync and the enabled flag are set only after the reply parsed without throwing, and
      // this happens whatever errorCode is.
      if (paramService != null)
      {
        paramService.lastSync = System.currentTimeMillis();
        // A successful first authenticated request marks the service as valid and saves it
        if ((errorCode == 0) && (!paramService.getEnabled()) && (includeAuth))
        {
          paramService.setEnabled(true);
          AppContainer.getInstance().getServiceManager().update();
        }
        else
        {
          paramService.setEnabled(true);
        }
      }
    }
    catch (SocketTimeoutException | SSLException | ConnectException localException)
    {
      // Only requests to the default server may fall back to another server
      if (!TextUtils.isEmpty(paramString))
      {
        throw localException;
      }
      boolean switched;
      // When serverManager.isAvailable() returns true, the request runs again with the same
      // arguments. The retry calls getServerUrl again, and it repeats for as long as failures
      // continue and isAvailable keeps returning true.
      synchronized (ServiceRequest.class)
      {
        switched = serverManager.isAvailable();
      }
      if (!switched)
      {
        throw localException;
      }
      AppLog.warn("HttpRequestHelper", "Switching server to " + serverManager.getProperty(serverUrls.get(currentServerKey)) + ", Reason: " + localException.getMessage());
      execute(paramService, paramString, timeout);
      return;
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      AppLog.error("HttpRequestHelper", requestType + "@" + requestUrl + " (wc:" + String.valueOf(localHttpURLConnection.getHeaderFields().get("wc")) + "), [RS]: " + localHttpURLConnection.getResponseCode() + "\n" + StreamUtils.readFully(localHttpURLConnection.getErrorStream()).toString());
      throw localFileNotFoundException;
    }
    finally
    {
      // On the retry path this finally runs only after the recursive call returns, so the failed
      // connection stays open until then.
      if (localInputStream != null)
      {
        try
        {
          localInputStream.close();
        }
        catch (IOException localIOException)
        {
        }
      }
      if (localHttpURLConnection != null)
      {
        localHttpURLConnection.disconnect();
      }
    }

    // Server errors are handled only after the connection is released. For example, 203 for a
    // service that is not a device account publishes a ServiceKey, runs the reload and returns
    // without throwing. 204 for a device account publishes a ServiceWrapper and then reaches the
    // reload below.
    if (errorCode != 0)
    {
      AppLog.error("HttpRequestHelper", errorMessage + " (" + errorCode + ") on " + requestType);
      if ((paramService != null) && (!paramService.isDeviceAccount()))
      {
        int i = errorCode;
        if ((i == 203) || (i == 204) || (i == 206))
        {
          EventBus.instance.events.publish(new ServiceKey(paramService));
          handleReloadCatalog(paramService);
          return;
        }
      }
      if (204 == errorCode)
      {
        if (paramService != null)
        {
          EventBus.instance.events.publish(new ServiceWrapper(paramService));
        }
      }
      else
      {
        // 201 and 202 carry the parsed device list and user name, and every other nonzero code
        // throws a ResponseException. In both cases a queued reload is skipped.
        if ((201 == errorCode) || (202 == errorCode))
          throw new DeviceLimitException(errorCode, errorMessage, accountDevices, userName);

        throw new ResponseException(errorCode, errorMessage);
      }
    }
    handleReloadCatalog(paramService);
  }

  /**
   * Each Bundle key becomes an element named by the key, left unescaped, whose text is the escaped
   * value. String.format turns a null value into "null". For example, key "id" with value 5 gives
   * "<id>5</id>". The result replaces any earlier extraParams.
   */
  public ServiceRequest setExtraParams(Bundle paramBundle)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    Iterator localIterator = paramBundle.keySet().iterator();
    while (localIterator.hasNext())
    {
      String localObject = (String)localIterator.next();
      Object localObject2 = escapeXml(String.format("%s", new Object[] { paramBundle.get(localObject) }));
      localStringBuilder.append(String.format("<%1$s>%2$s</%1$s>", new Object[] { localObject, localObject2 }));
    }

    extraParams = localStringBuilder.toString();
    return this;
  }

  public static class Command
  {
    /**
     * Stays Action unless setTypeFromName recognises the name.
     */
    public CommandType type = CommandType.Action;
    public String data;

    /**
     * Matching ignores case, and both "reload_catalog" and "ReloadCatalog" map to ReloadCatalog. A
     * null, empty or unknown name leaves the type as it was.
     */
    public void setTypeFromName(String paramString)
    {
      if (!TextUtils.isEmpty(paramString))
      {
        if ("Alert".equalsIgnoreCase(paramString))
        {
          type = CommandType.Alert;
        }
        else if ("Action".equalsIgnoreCase(paramString))
        {
          type = CommandType.Action;
        }
        else
        {
          if (!"reload_catalog".equalsIgnoreCase(paramString))
          {
            if (!"ReloadCatalog".equalsIgnoreCase(paramString))
            {
              return;
            }
          }

          type = CommandType.ReloadCatalog;
        }

      }
    }

    public static enum CommandType
    {
      Alert, ReloadCatalog, Action;
    }
  }

  /** The request run under the name its callers use (the same as execute). */
  public final void performRequest(Service paramService, String paramString, int timeout)
    throws Exception
  {
    execute(paramService, paramString, timeout);
  }
  /** Runs the request for the current service with the given request arguments (XML elements). */
  public void execute(String args)
    throws Exception
  {
    // The arguments replace any value from setExtraParams and are sent without escaping.
    extraParams = args;
    execute(app.task.ServiceLocator.currentService());
  }
}
