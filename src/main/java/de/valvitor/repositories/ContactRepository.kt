/*
 * Passes a contact form request straight to ApiService and returns the raw Retrofit Response,
 * leaving status and body checks to the caller.
 */
package de.valvitor.repositories

import de.valvitor.data.ApiService
import de.valvitor.data.ContactRequest
import de.valvitor.data.ContactResponse
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response

@Singleton
class ContactRepository @Inject constructor(private val api: ApiService) {
    suspend fun sendContact(req: ContactRequest): Response<ContactResponse> {
        return api.postContact(req)
    }
}
