/*
 * Pairs each backend environment with its base URL and fbApplicationId, so one constant selects
 * both.
 */
package com.evrilin.data.api

enum class ApiEndpoint(
    val url: String,
    val fbApplicationId: String
) {
    PRODUCTION("https://app.example", "FB_APP_ID_PRODUCTION"),
    STAGING("https://staging.app.example", "FB_APP_ID_STAGING"),
    DEV("https://dev.app.example", "FB_APP_ID_DEV"),
    DEV_VK("https://vk.app.example", "FB_APP_ID_DEV_VK"),
}
