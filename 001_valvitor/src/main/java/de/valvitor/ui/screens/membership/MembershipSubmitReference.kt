package de.valvitor.ui.screens.membership

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/** Funktionsreferenz auf [MembershipViewModel.submit]. */
internal class MembershipSubmitReference(receiver: Any) : FunctionReferenceImpl(
    0,
    receiver,
    MembershipViewModel::class.java,
    "submit",
    "submit()V",
    0,
), Function0<Unit> {
    /**
     * Casts the bound receiver, so it must be a MembershipViewModel or this throws
     * ClassCastException.
     */
    fun submitForm() {
        (receiver as MembershipViewModel).submit()
    }

    /**
     * Lets the reference be called as a plain no-argument lambda.
     */
    override fun invoke(): Unit = submitForm()
}
