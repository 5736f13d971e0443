package app.network

import app.network.request.Request
import app.network.request.Response
import reactive.AsyncValue

/** The request sent on the background pool to the server it resolves, with the default timeout. */
@Suppress("UNCHECKED_CAST")
fun SoapClient.createRequest(request: Request): AsyncValue<Response> =
    SoapClient.`createRequest$default`(this, request, null, 0L, 4) as AsyncValue<Response>
