/*
 * Contract between the FAQ screen, which shows the list, and the loader that supplies it.
 */
package com.mk.sign.deezer.faq

import com.mk.sign.deezer.faq.models.FAQ

class FAQsView{

    interface View{
        fun setFAQs(faqs : List<FAQ>)
    }

    interface Actions{
        fun loadFAQs()
    }
}
