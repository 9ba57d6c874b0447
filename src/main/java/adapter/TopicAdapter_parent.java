/*
 * Binds Topic_parent_entity comments to rows with a round head image, name, time, text, like count
 * and reply count. When the item has a chosen vote name, the text line starts with that name in
 * red, followed by "，" and the comment text if there is any. Without a name, the line shows only
 * the text. The head image is loaded through the shared Instance image loader from a fixed URL
 * prefix plus the item's pic value.
 */
package adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrania.yyl.R;

import entity.Topic_parent_entity;

import instance.Instance;

import java.util.ArrayList;
import java.util.List;

import view.XCRoundImageView;

public class TopicAdapter_parent extends BaseAdapter {
   List<Topic_parent_entity> list=new ArrayList<>();
   Context context;
   private MyHand hand;
   /**
    * Shared field, but a new builder is made for each row that has a chosen name, so every
    * TextView gets its own instance.
    */
   SpannableStringBuilder spannable;
   public TopicAdapter_parent(List<Topic_parent_entity> list,Context context)
   {
	   this.context=context;
	   this.list=list;
   }
	@Override
	public long getItemId(int i) {
		
		return i;
	}

	@Override
	public Object getItem(int i) {
		
		return list.get(i);
	}

	@Override
	public int getCount() {
		
		return list.size();
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if(view==null)
		{
		   hand=new MyHand();
		   view=LayoutInflater.from(context).inflate(R.layout.adapter_topic_parent, null);
		   hand.pic=(XCRoundImageView)view.findViewById(R.id.pic);
		   hand.name=(TextView)view.findViewById(R.id.name);
		   hand.time=(TextView)view.findViewById(R.id.time);
		   hand.txt=(TextView)view.findViewById(R.id.txt);
		   hand.zan_num=(TextView)view.findViewById(R.id.zan_num);
		   hand.pl_num=(TextView)view.findViewById(R.id.pl_num);
		   view.setTag(hand);
		} else 
		{
			hand=(MyHand)view.getTag();
		}
		hand.name.setText(list.get(i).getName());
		hand.time.setText(list.get(i).getTime());
		// length is how many leading characters get coloured: the chosen name, plus one for the "，"
		// separator when text is non-empty. E.g. "Yes" and "ok" give "Yes，ok" with the first 4
		// characters red.
		int length=list.get(i).getLcVoteChoedName().length();
		// Counts the separator: 0 when the text is empty and 1 otherwise.
		int cishu=0;
		String txt=list.get(i).getText();
		  // With empty text the line is just the name, and length stays at the name's length, e.g.
		  // "Yes" with "" gives "Yes" fully red.
		  if(list.get(i).getText().equals(""))
		  { txt=list.get(i).getText();
			
		  }
		  else
			{
			  txt="，"+list.get(i).getText();
			  cishu=1;
			 length+=cishu;
			}
     // Zero-length name means no vote was chosen; plain text is set instead, which replaces any
     // coloured text left on a recycled row.
     if(list.get(i).getLcVoteChoedName().length()>0)
    	{ spannable=new SpannableStringBuilder(list.get(i).getLcVoteChoedName()+txt);
		// Span end is exclusive, so exactly the first length characters are coloured.
		spannable.setSpan(new ForegroundColorSpan(0xFFD13337), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		hand.txt.setText(spannable);
    	} 
     else
     {
     hand.txt.setText(list.get(i).getText());
        }
		hand.zan_num.setText(list.get(i).getZan_num());
		hand.pl_num.setText(list.get(i).getPl_num());
		 // The loader is initialised with config2 on every bind before the head picture is
		 // requested.
		 Instance.imageLoader.init(Instance.config2);
		   Instance.imageLoader.displayImage("http://img-server.example/upload/lc_headpic/"+list.get(i).getPic(), hand.pic, Instance.user_options);
		return view;
	}
    class MyHand
    {
    	private TextView name,time,txt,zan_num,pl_num;
    	private XCRoundImageView pic;
    }
   

}
