package abcde.known.unknown.who

import com.fentavio.appsprize.data.managers.QueueTask
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.LinkedList

class ItemQueue(private val dispatcher: CoroutineDispatcher) {

    private val queue = LinkedList<QueueItem>()

    fun enqueue(item: QueueItem) {
        val start = synchronized(queue) {
            queue.add(item)
            queue.size == 1
        }
        // Processing starts only when the queue was empty before this item
        if (start) process(item)
    }

    private fun process(item: QueueItem) {
        CoroutineScope(dispatcher).launch {
            // An item leaves the queue only through onFinished. Until then, every later
            // enqueue sees a size above one.
            item.process(object : QueueTask.Callback {
                override fun onFinished() {
                    // Removes this item, not the head, so removal works wherever the item
                    // sits; then the next queued item runs.
                    val next = synchronized(queue) {
                        queue.remove(item)
                        queue.peekFirst()
                    }
                    next?.let { process(it) }
                }
            })
        }
    }

    interface QueueItem {
        fun process(callback: QueueTask.Callback)
    }
}
