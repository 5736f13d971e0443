/*
 * Wires the application at process start: it builds the service graph through AppInitializer, then
 * registers analytics trackers on the locator's networkHolder. A Firebase tracker and an
 * AppAnalyticsTracker are always added; the custom-analytics chain and Braze are added only when
 * their build settings allow. It then subscribes to a Firebase Messaging topic if one is
 * configured and runs the startup tasks. On configuration changes it re-applies locale, client
 * info and display density from the same locator, so the locator set up in onCreate is state
 * shared by both callbacks.
 */
package com.evsanor.pressreader.android.app_oem

import analytics.AnalyticsTracker
import analytics.AnalyticsTracker2 as AppAnalyticsTracker
import analytics.BrazeAnalytics
import analytics.BrazeNavigator
import android.content.res.Configuration
import base.BaseApplication
import app.di2.AppInitializer
import braze.BrazeConfigProvider
import com.appboy.AppboyLifecycleCallbackListener
import com.appboy.ui.AppboyNavigator
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.evsanor.pressreader.android.app_oem.analytics.kym.KymAnalyticsDataService
import app.analytics.AnalyticsConfigRepository
import app.analytics.AnalyticsEventListener
import app.analytics.ConfigClient
import db.OfflineEventStore
import app.task.ServiceLocator
import display.DensityUtils
import startup.StartupTasks
import storage.OfflineEventRepository
import onboarding2.TrackersParams

class App : BaseApplication() {

    override fun onCreate() {
        super.onCreate()

        // Runs before any ServiceLocator read below, since every later step takes its dependencies
        // from that locator.
        AppInitializer.create(this, TrackersParams())

        val serviceLocator = ServiceLocator.getInstance()

        // A non-empty Appboy key is the single switch for Braze: it gates the lifecycle listener
        // and navigator here and the BrazeAnalytics tracker further down.
        val isAppboyEnabled = serviceLocator.appConfiguration.oemBuildParams.appboyApiKey.isNotEmpty()

        if (isAppboyEnabled) {
            registerActivityLifecycleCallbacks(AppboyLifecycleCallbackListener(true, true))
            AppboyNavigator.setAppboyNavigator(BrazeNavigator())
        }

        val trackers = serviceLocator.networkHolder

        trackers.addTracker(AnalyticsTracker(FirebaseAnalytics.getInstance(this)))
        trackers.addTracker(
            AppAnalyticsTracker(
                serviceLocator.context,
                serviceLocator.appConfiguration,
                serviceLocator.mirovikController,
                serviceLocator.serviceManager
            )
        )

        if (serviceLocator.appConfiguration.appBuild.enableCustomAnalytics) {

            // The same repository instance goes to both the data service and the listener, so both
            // draw on one configuration source.
            val apiClient = AnalyticsConfigRepository(
                this@App,
                ConfigClient(serviceLocator.serviceManager),
                serviceLocator.appConfiguration
            )
            val eventService = KymAnalyticsDataService(
                apiClient = apiClient,
                generalInfo = serviceLocator.generalInfo,
                serviceManager = serviceLocator.serviceManager,
                offlineStorage = OfflineEventRepository(OfflineEventStore(serviceLocator.databaseHelper))
            )
            trackers.addTracker(AnalyticsEventListener(apiClient, eventService))
        }

        if (isAppboyEnabled) {
            trackers.addTracker(
                BrazeAnalytics(
                    serviceLocator.context,
                    serviceLocator.serviceManager,
                    serviceLocator.mirovikController,
                    BrazeConfigProvider(serviceLocator.clientConfigRepositoryProvider.get())

                )
            )
        }

        val buildParams = serviceLocator.appConfiguration.oemBuildParams

        if (buildParams.fireBaseTopic.isNotEmpty() ) {
            val fireBaseTopic = buildParams.fireBaseTopic
            if (fireBaseTopic.isNotEmpty()) {
                // A failed subscription is only printed, so startup still reaches StartupTasks.
                try {
                    FirebaseMessaging.getInstance().subscribeToTopic(fireBaseTopic)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        StartupTasks.execute()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val serviceLocator = ServiceLocator.getInstance()
        // Runs after super so locale, client info and density follow the new configuration.
        serviceLocator.appConfiguration.applyLocale()
        serviceLocator.appConfiguration.setupClientInfo()
        DensityUtils.refresh(serviceLocator.appConfiguration.context)
    }
}
