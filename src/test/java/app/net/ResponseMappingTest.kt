/*
 * Checks with plain Gson that backend JSON lands in the response models and the beans they wrap,
 * with no network involved. Each test parses one literal through a TypeToken built for the full
 * generic type, then reads the result through the accessors callers use. Several tests read one
 * value through two names (data and data(), templates, items and map(), quotes and items) to show
 * that each pair gives back the same list or object. Failure, paging and catalog shapes each get
 * their own case.
 */
package app.net

import app.mv.passport.SecurityTicket
import app.net.model.ApiResponse
import app.net.model.CatalogMapper
import app.net.model.PageResponse
import com.braderia.gifshow.bean.Catalog
import com.braderia.gifshow.bean.PhoneVerifyResult
import com.braderia.gifshow.bean.QuoteListResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The backend's JSON as the response models read it, into the first commit's beans. */
class ResponseMappingTest {
    /**
     * One Gson with default settings serves every test and holds no state between parses.
     */
    private val gson = Gson()

    @Test
    fun phoneVerifyAnswer() {
        val json = """{"result":1,"data":{"token":"t1","userId":42,"user":{"name":"Ann","avatar":"a.png"}}}"""
        // The anonymous TypeToken subclass keeps ApiResponse's type argument at runtime; without
        // it Gson would not know to build a PhoneVerifyResult for data.
        val response: ApiResponse<PhoneVerifyResult> =
            gson.fromJson(json, object : TypeToken<ApiResponse<PhoneVerifyResult>>() {}.type)

        assertTrue(response.isSuccess())
        assertEquals("t1", response.data!!.token)
        // The numeric userId 42 is read as a Long, so the expected value must be 42L for
        // assertEquals to match.
        assertEquals(42L, response.data()!!.userId)
        assertEquals("Ann", response.data!!.user!!.name)
    }

    @Test
    fun securityTicketAnswer() {
        val json = """{"result":1,"data":{"algorithm":2,"ticket":"tk"}}"""
        val response: ApiResponse<SecurityTicket> =
            gson.fromJson(json, object : TypeToken<ApiResponse<SecurityTicket>>() {}.type)

        assertEquals(2, response.data!!.algorithm)
        assertEquals("tk", response.data!!.ticket)
    }

    @Test
    fun failedAnswerKeepsCodeAndMessage() {
        val response: ApiResponse<SecurityTicket> = gson.fromJson(
            """{"result":100401,"error_msg":"bad code"}""",
            object : TypeToken<ApiResponse<SecurityTicket>>() {}.type)

        assertFalse(response.isSuccess())
        assertEquals(100401, response.result)
        assertEquals("bad code", response.getErrorMessage())
        // A failed answer has no data key, so data stays null rather than holding an empty bean.
        assertNull(response.data)
    }

    @Test
    fun catalogListUnderDataOrTemplates() {
        val type = object : TypeToken<CatalogMapper<Catalog>>() {}.type
        // The same mapper type accepts the list under either data or templates, and both parses
        // must fill the list that is read back below.
        val byData: CatalogMapper<Catalog> = gson.fromJson("""{"result":1,"data":[{"id":3,"name":"Love"}]}""", type)
        val byTemplates: CatalogMapper<Catalog> = gson.fromJson("""{"templates":[{"id":4,"name":"Life"}]}""", type)

        assertEquals(listOf(3L), byData.templates.map { it.id })
        assertEquals("Love", byData.map()[0].name)
        assertEquals(listOf(4L), byTemplates.items.map { it.id })
        // The templates-only answer carries no result field, yet isSuccess() is expected to report
        // true.
        assertTrue(byTemplates.isSuccess())
    }

    @Test
    fun pageWithCursor() {
        val page: PageResponse<Catalog> = gson.fromJson(
            """{"result":1,"llsid":"l1","data":{"cursor":20,"items":[{"id":1},{"id":2}]}}""",
            object : TypeToken<PageResponse<Catalog>>() {}.type)

        assertEquals(listOf(1L, 2L), page.items().map { it.id })
        // The cursor 20 inside data comes back from nextCursor(), and with it hasMore() is true;
        // llsid is read from the top level, beside data.
        assertEquals(20L, page.nextCursor())
        assertTrue(page.hasMore())
        assertEquals("l1", page.llsid)
    }

    @Test
    fun quotePage() {
        val response = gson.fromJson(
            """{"result":1,"quotes":[{"id":7,"text":"a\nb"}],"pageInfo":{"cursor":9}}""",
            QuoteListResponse::class.java)

        assertEquals(9L, response.pageInfo.cursor)
        assertEquals(7L, response.quotes[0].mId)
        // The raw string holds a backslash and an n, which JSON turns into a real newline, so the
        // expected text is the two-line "a\nb".
        assertEquals("a\nb", response.items[0].mText)
        // tabId is absent from the quote JSON and reads back as -1.
        assertEquals(-1L, response.quotes[0].tabId)
    }
}
