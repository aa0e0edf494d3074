package abcde.known.unknown.who

import com.fentavio.appsprize.data.managers.QueueTask
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.LinkedList

class ItemQueue(private val dispatcher: CoroutineDispatcher) {

    private val queue = LinkedList<QueueItem>()

    fun enqueue(item: QueueItem) {
        queue.add(item)
        if (queue.size == 1) {
            // Processing starts only when the queue was empty before this item
            CoroutineScope(dispatcher).launch {
                // An item leaves the queue only through onFinished. Until then, every later
                // enqueue sees a size above one.
                item.process(object : QueueTask.Callback {
                    override fun onFinished() {
                        // Removes this item, not the head, so removal works wherever the item
                        // sits.
                        queue.remove(item)
                    }
                })
            }
        }
    }

    interface QueueItem {
        fun process(callback: QueueTask.Callback)
    }
}
