/*
 * Fetches a customer, lists its saved payment methods and detaches one, each through
 * stripeRepository with request options built from an ephemeral key and the .b value read from
 * lazyPaymentConfig on every call. Listing runs one coroutine per payment method type on
 * workContext and merges their lists, while retrieve and detach run on the caller's context.
 * Listing and detach failures are logged and returned as Result; retrieveCustomer turns failure
 * into null.
 */
package app.payment.customer

import er.q_2
import paymentsheet.e0_2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import app.payments.d0_2
import app.payments.g0_2
import app.payments.u_2
import ur.e_2
import vs.x_2

class CustomerDataSourceImpl(
    private val stripeRepository: x_2,
    private val lazyPaymentConfig: sx.a_2<q_2>,
    private val logger: pr.c_2,
    private val workContext: CoroutineContext,
    private val productUsageTokens: Set<String>
) : CustomerDataSource {
    override suspend fun retrieveCustomer(
        customerId: String,
        ephemeralKey: String
    ): u_2? {
        val requestOptions = e_2.b_2(
            ephemeralKey,
            lazyPaymentConfig.get().b
        )
        val retrieveCustomerResult = stripeRepository.s(
            requestOptions,
            customerId,
            productUsageTokens
        )
        // A failed result is dropped here and reported as null, the same as no customer.
        return retrieveCustomerResult.getOrNull()
    }

    override suspend fun getPaymentMethods(
        customerInfo: e0_2,
        paymentMethodTypes: ArrayList<g0_2.m_2>,
        shouldRetryOnFailure: Boolean
    ): Result<List<g0_2>> {
        // All requests run on workContext; awaitAll waits for every type's call and rethrows if
        // any async body throws.
        return withContext(workContext) {
            val allPaymentOptions =
                paymentMethodTypes.map { paymentMethodType ->
                    async {
                        val retrieveParams =
                            d0_2(
                                customerInfo.a,
                                paymentMethodType,
                                null,
                                null,
                                null
                            )
                        val requestOptions = e_2.b_2(
                            customerInfo.b,
                            lazyPaymentConfig.get().b
                        )
                        val listResult = stripeRepository.r(
                            retrieveParams,
                            productUsageTokens,
                            requestOptions
                        )
                        // getOrElse only logs the failure and its value is discarded; the original
                        // Result is returned so the loop below decides what to do.
                        listResult.getOrElse { error ->
                            logger.a(
                                "Failed to retrieve payment methods.",
                                error
                            )
                        }
                        listResult
                    }
                }
                    .awaitAll()

            val extractedPaymentMethods = ArrayList<g0_2>()

            // Results are visited in paymentMethodTypes order; e.g. with three types where the
            // second fails, shouldRetryOnFailure false returns that failure, true returns the
            // first and third lists merged.
            for (listOfPaymentOptionsResult in allPaymentOptions) {
                listOfPaymentOptionsResult.fold(
                    onSuccess = { paymentMethods ->
                        extractedPaymentMethods.addAll(paymentMethods)
                    },
                    onFailure = { closet ->
                        if (!shouldRetryOnFailure) {
                            // The label returns from withContext, ending getPaymentMethods with
                            // the first failure in list order.
                            return@withContext Result.failure(closet)
                        }
                    }
                )
            }

            Result.success(extractedPaymentMethods)
        }
    }

    override suspend fun detachPaymentMethod(
        customerInfo: e0_2,
        paymentMethodId: String
    ): Result<g0_2> {
        val requestOptions = e_2.b_2(
            customerInfo.b,
            lazyPaymentConfig.get().b
        )
        // The result is passed through unchanged; onFailure only adds a log line naming the method
        // id.
        return stripeRepository.m(
            requestOptions,
            paymentMethodId,
            productUsageTokens
        ).onFailure {
            logger.a(
                "Failed to detach payment method $paymentMethodId.",
                it
            )
        }
    }
}
